/*
 * Receives the result of an interstitial ad load and records it on the BaseActivity held by a weak
 * reference. On success it stores the ad, updates adShowCount and attaches an AdDismissCallback in
 * mode 0. On failure it clears the stored ad and updates adShowCount. In both callbacks a cleared
 * reference causes a NullPointerException, which is caught and logged, so the activity state stays
 * as it was.
 */
package app.levels;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welnora.jigsaw.BaseActivity;

import java.lang.ref.WeakReference;

import logging.ErrorLogger;

/**
 * Callback for interstitial ad loading.
 */
public final class InterstitialAdLoader extends InterstitialAdLoadCallback
{
    /**
     * A weak reference, so a pending load does not keep the activity reachable. The referent is
     * cast to both ContextProvider and BaseActivity, so it must be a BaseActivity that also
     * implements ContextProvider.
     */
    public final WeakReference activityRef;

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError)
    {
        super.onAdFailedToLoad(loadAdError);
        try
        {
            ContextProvider host = (ContextProvider) activityRef.get();
            ((BaseActivity) host).interstitialAd = null;
            // 2: loading failed
            ((BaseActivity) host).adShowCount = 2;
        }
        catch (NullPointerException e)
        {
            ErrorLogger.log(e);
            Log.e("crash on onAdFail", "onAdFailedToLoad error");
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd)
    {
        super.onAdLoaded(interstitialAd);
        WeakReference weakreference;
        try
        {
            ContextProvider host = (ContextProvider) activityRef.get();
            ((BaseActivity) host).interstitialAd = interstitialAd;
            // 3: loaded and ready to show
            ((BaseActivity) host).adShowCount = 3;
            // The dismiss callback gets its own weak reference to the same host, in mode 0, which
            // sets adShowCount to 4 once the ad is shown.
            weakreference = new WeakReference<>(host);
            ((BaseActivity) host).interstitialAd.setFullScreenContentCallback(new AdDismissCallback(weakreference, 0));
        }
        catch (NullPointerException e)
        {
            ErrorLogger.log(e);
            Log.e("crash on onAdFail", "onAdFailedToLoad error");
        }
    }

    public InterstitialAdLoader(WeakReference weakreference)
    {
        activityRef = weakreference;
    }
}
