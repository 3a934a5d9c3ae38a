// Stand-in for Play Core's AssetPackManagerFactory (b = getInstance: one manager per application),
// merged by the shrunk build with the app's error log d(Throwable), which writes through the
// FirebaseCrashlytics stand-in.
package d5;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class c_2 {
    private static Context instanceContext;
    private static b_2 instance;

    public static synchronized b_2 b(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instanceContext != applicationContext) {
            instance = new com.google.android.play.core.assetpacks.a_2(applicationContext);
            instanceContext = applicationContext;
        }
        return instance;
    }

    public static void d(Throwable error) {
        FirebaseCrashlytics.getInstance().recordException(error);
    }
}
