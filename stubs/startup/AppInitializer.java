// Stand-in for the Firebase app start-up (FirebaseApp.initializeApp): keeps the application context
// that the Firebase stand-ins read.
package startup;

import android.content.Context;

public final class AppInitializer {
    private static Context applicationContext;

    private AppInitializer() {
    }

    public static synchronized void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("AppInitializer.initialize(Context) has not run");
        }
        return applicationContext;
    }
}
