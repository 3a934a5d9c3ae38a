// Stand-in for Google Mobile Ads' MobileAds (ad services are not rebuilt): initialize reports the
// status of its one adapter, this stand-in, to the listener on the main thread; the mute and volume
// settings have no ads to apply to.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Ignores the context and later posts one fixed status to the main looper; the library first
     * initializes its adapters.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final AdapterStatus status = new AdapterStatus() {
            @Override
            public String getDescription() {
                return "Stand-in: ads load at once and close when shown";
            }

            @Override
            public int getLatency() {
                return 0;
            }
        };
        final Map<String, AdapterStatus> adapters = Collections.singletonMap(MobileAds.class.getName(), status);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(() -> adapters));
    }

    /**
     * Empty, unlike the library.
     */
    public static void setAppMuted(boolean muted) {
    }

    public static void setAppVolume(float volume) {
    }
}
