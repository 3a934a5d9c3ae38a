/*
 * Chooses the ad unit for an interstitial and starts loading it asynchronously, and decides from
 * remote config whether an interstitial may show when the player goes back. The two static methods
 * share no state.
 */
package app.levels;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.config.RemoteConfig;

import java.lang.ref.WeakReference;

public abstract class AdHelper {
    public static void loadInterstitialAd(final ContextProvider contextProvider, int adPosition) {
        String adUnitId = "YOUR_AD_UNIT_ID_DEFAULT";
        // Only position 2 selects a different unit id; every other value keeps the default.
        if (2 == adPosition) {
            adUnitId = "YOUR_AD_UNIT_ID_POSITION_2";
        }
        // The loader callback receives only this weak reference, so the pending load does not by
        // itself keep the provider alive.
        final WeakReference<ContextProvider> weakReference = new WeakReference<>(contextProvider);

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(contextProvider.getApplicationContext(), adUnitId, adRequest, new InterstitialAdLoader(weakReference));
    }

    public static boolean shouldShowAdBack(int gamesPlayed, long lastInterstitialGameAd) {
        // The config number is truncated to int, so 2.9 becomes 2.
        int interstitialGamesPlayedInterval = (int) RemoteConfig.getInstance().getNumber("interstitial_games_played_interval");
        double interstitialBackTimeInterval = RemoteConfig.getInstance().getNumber("interstitial_back_time_interval_ms");
        Log.d("SARAZA", "shouldShowAdBack: interstitialGamesPlayedInterval: " + interstitialGamesPlayedInterval);
        Log.d("SARAZA", "shouldShowAdBack: interstitialBackTimeInterval: " + interstitialBackTimeInterval);
        Log.d("SARAZA", "shouldShowAdBack: gamesPlayed: " + gamesPlayed);
        // A zero interval turns the check off and keeps the modulo from dividing by zero; with
        // interval 3, gamesPlayed 0, 3 and 6 pass and 4 does not.
        if (0 != interstitialGamesPlayedInterval && gamesPlayed % interstitialGamesPlayedInterval == 0) {
            long currentTime = System.currentTimeMillis();
            long timeSinceLastInterstitial = currentTime - lastInterstitialGameAd;
            // A matching game count is still refused inside the time window: with a 60000 ms
            // window and the last ad 45000 ms ago, this returns false.
            if (timeSinceLastInterstitial < interstitialBackTimeInterval) {
                return false;
            }
            Log.d("SARAZA", "shouldShowAdBack: true");
            return true;
        }
        return false;
    }

}
