/*
 * Resumes the host activity once an interstitial ad closes or fails to show, by calling
 * resumeAfterAd on a BaseActivity held through a weak reference. The mode set at construction
 * picks the handling. Mode 0, which InterstitialAdLoader uses, also writes adShowCount when the ad
 * appears. Any other mode catches and logs the NullPointerException raised when the activity
 * reference has been cleared.
 */
package app.levels;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.welnora.jigsaw.BaseActivity;

import java.lang.ref.WeakReference;

import logging.ErrorLogger;

/**
 * Callback for interstitial ad full-screen content lifecycle.
 */
public final class AdDismissCallback extends FullScreenContentCallback
{
    /**
     * Set once by the constructor and only compared with 0.
     */
    public final int mode;
    /**
     * A weak reference, so this callback does not keep the activity reachable. get() returns null
     * once the activity has been collected.
     */
    public final WeakReference activityRef;

    @Override
    public final void onAdDismissedFullScreenContent()
    {
        if(mode != 0)
        {
            super.onAdDismissedFullScreenContent();
            // Calling resumeAfterAd on a cleared reference throws NullPointerException. Here it is
            // logged and the activity is not resumed.
            try
            {
                ((BaseActivity) activityRef.get()).resumeAfterAd();
            }
            catch (NullPointerException e)
            {
                ErrorLogger.log(e);
                Log.e("crash on ad back: ", "onAdClosed error back button game");
            }
        } else
        {
            super.onAdDismissedFullScreenContent();
            ((BaseActivity) activityRef.get()).resumeAfterAd();
        }
    }

    /**
     * Handled the same way as a dismissal, so the activity is resumed whether the ad closed or
     * never appeared.
     */
    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError)
    {
        if(mode != 0)
        {
            super.onAdFailedToShowFullScreenContent(adError);
            try
            {
                ((BaseActivity) activityRef.get()).resumeAfterAd();
            }
            catch (NullPointerException e)
            {
                ErrorLogger.log(e);
                Log.e("crash on ad: back", "onAdFailedToLoad error back button game");
            }
        } else
        {
            super.onAdFailedToShowFullScreenContent(adError);
            ((BaseActivity) activityRef.get()).resumeAfterAd();
        }
    }

    @Override
    public final void onAdImpression()
    {
        if(mode != 0)
            super.onAdImpression();
        else
            super.onAdImpression();
    }

    @Override
    public final void onAdShowedFullScreenContent()
    {
        if(mode != 0)
            super.onAdShowedFullScreenContent();
        else
        {
            super.onAdShowedFullScreenContent();
            // 4: ad is being shown
            ((BaseActivity) activityRef.get()).adShowCount = 4;
        }
    }

    public AdDismissCallback(WeakReference reference, int kind)
    {
        mode = kind;
        activityRef = reference;
    }
}
