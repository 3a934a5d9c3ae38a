/*
 * Routes clicks from the levels screen's header buttons to one action, picked by the kind fixed at
 * construction. The back, settings and stats branches reach the screen through its fragmentRef
 * weak reference. They then call into the hosting activity, which must be a BaseActivity for the
 * screen requests. The share branch builds a plain-text send intent, hands it to a system chooser
 * and then records an analytics event. LevelsScreenFragment makes one instance per button in
 * onCreateView, with kinds 0 to 3.
 */
package app.levels;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.R;

import androidx.core.content.ContextCompat;
import logging.ErrorLogger;

/**
 * One listener class for several buttons, chosen by kind: 0 goes back, 1 and 2 ask the activity
 * for screens 6 and 5, and any other value shares the game.
 */
public final class LevelsButtonClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and never changes after construction, so one instance always
     * performs the same action.
     */
    public final int kind;
    /**
     * Screen that owns the buttons. Its fragmentRef must be set before any click arrives, and
     * onCreateView does that before it attaches the listeners.
     */
    public final LevelsScreenFragment fragment;

    public LevelsButtonClickListener(LevelsScreenFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override 
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The fragment is read through fragmentRef, and a cleared reference makes the
                // click do nothing.
                androidx.fragment.app.Fragment screenForBack = (LevelsScreenFragment) fragment.fragmentRef.get();
                if (screenForBack != null) {
                    screenForBack.requireActivity().onBackPressed();
                }
                return;
            case 1:
                // Uses the same weak-reference guard as back, so a cleared reference skips the
                // screen request.
                androidx.fragment.app.Fragment screenForSettings = (LevelsScreenFragment) fragment.fragmentRef.get();
                if (screenForSettings != null) {
                    ((BaseActivity) screenForSettings.requireActivity()).showScreen(6);
                }
                return;
            case 2:
                androidx.fragment.app.Fragment screenForStats = (LevelsScreenFragment) fragment.fragmentRef.get();
                if (screenForStats != null) {
                    ((BaseActivity) screenForStats.requireActivity()).showScreen(5);
                    // Nothing follows the switch, so break ends onClick here just as return does
                    // in the other branches.
                    break;
                }
                break;
            default:
                // The share text is the game title, a space, then the store page address.
                String string = fragment.getString(R.string.title_activity_game) + " " + Uri.parse("https://play.google.com/store/apps/details?id=com.welnora.jigsaw");
                // The try covers building the intents and launching the chooser, so a device with
                // no share target ends in ErrorLogger and does not crash.
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", fragment.getString(R.string.title_activity_game));
                    intent.putExtra("android.intent.extra.TEXT", string);
                    // The chooser gets an empty title.
                    Intent intentCreateChooser = Intent.createChooser(intent, "");
                    Context context = fragment.getContext();
                    if (context == null) {
                        // Any failure here, including a detached fragment, is logged and
                        // swallowed. The "shared" event below is still recorded, so it counts
                        // attempts rather than completed shares.
                        throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                    } else {
                        ContextCompat.startActivity(context, intentCreateChooser, null);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
                // Uses the application context, so the analytics instance holds no activity.
                // requireContext is outside the try and throws IllegalStateException if the
                // fragment has been detached.
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(fragment.requireContext().getApplicationContext());
                Bundle bundle = new Bundle();
                // The event carries a single int parameter, shared = 1, under the same name as the
                // event itself.
                bundle.putInt("shared", 1);
                firebaseAnalytics.logEvent("shared", bundle);
                break;
        }
    }
}
