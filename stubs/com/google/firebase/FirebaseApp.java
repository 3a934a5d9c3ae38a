// Stand-in for the Firebase app start-up (FirebaseApp.initializeApp): keeps the application context
// that the Firebase stand-ins read.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // Replaces any earlier instance; the library returns an existing default app instead.
        instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp.initializeApp(Context) has not run");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
