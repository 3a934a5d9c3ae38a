// Stand-in for Play Core's AssetPackManagerFactory (getInstance: one manager per application).
// recordException(Throwable) is the app's error log of pack downloads; it writes through the
// FirebaseCrashlytics stand-in.
package com.google.android.play.core.assetpacks;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import packs.AssetPackManagerImpl;

public final class AssetPackManagerFactory {
    private static Context instanceContext;
    private static AssetPackManager instance;

    public static synchronized AssetPackManager getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instanceContext != applicationContext) {
            instance = new AssetPackManagerImpl(applicationContext);
            instanceContext = applicationContext;
        }
        return instance;
    }

    /**
     * Play Core's AssetPackManagerFactory has no such method; it offers only getInstance.
     */
    public static void recordException(Throwable error) {
        FirebaseCrashlytics.getInstance().recordException(error);
    }
}
