package availability;

import android.content.Context;

/** Stand-in for Google Play services' API availability check (outside code that no registry serves); only the member app/background/BackgroundTask uses. Play services are not on this build, so it answers 1 (service missing). */
public class ApiAvailability {
    public static final ApiAvailability INSTANCE = new ApiAvailability();

    public int checkAvailability(Context context, int minVersion) {
        return 1;
    }
}
