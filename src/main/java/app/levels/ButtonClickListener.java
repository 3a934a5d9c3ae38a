/*
 * Handles button presses for two kinds of dialog, chosen by kind. Kind 0 treats first as the
 * rating bar and second as the activity of a rating prompt. Any other kind treats first and second
 * as two ConfirmCallback instances. For a rating, the positive button routes the user by score,
 * logs the score to Firebase Analytics, and records that the user has rated in a static field, the
 * default shared preferences and GameRepository.setRanked.
 */
package app.levels;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.DialogUtils;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonPressed) {
        switch(this.kind) {
            case 0: {
                AppCompatRatingBar ratingBar = (AppCompatRatingBar)this.first;
                Activity activity = (Activity)this.second;

                // For kind 0, every button but the positive one does nothing.
                if(buttonPressed == DialogInterface.BUTTON_POSITIVE) {
                    // The float rating is truncated, so only a full five stars opens the store
                    // page; for example 4.5 becomes 4 and leads to the feedback prompt instead.
                    int rating = (int)ratingBar.getRating();
                    if(rating == 5) {
                        DialogUtils.openStorePage(activity);
                        DialogUtils.thankForRating(activity, new callbacks.CallbackAction(19));
                    } else {
                        DialogUtils.askForFeedback(
                                activity,
                                new callbacks.CallbackAction(20)
                        );
                    }

                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
                    Bundle bundle = new Bundle();
                    bundle.putInt("rate", rating);
                    analytics.logEvent("rate", bundle);

                    GameRepository repository = GameRepository.getInstance(activity.getApplicationContext());
                    Context appContext = activity.getApplicationContext();

                    // The static flag covers the running process, and the same value is persisted
                    // under settings_rate so it survives a restart.
                    GameRepository.settingsRate = true;
                    PreferenceManager.getDefaultSharedPreferences(appContext.getApplicationContext()).edit().putBoolean("settings_rate", true).apply();

                    repository = GameRepository.getInstance(activity.getApplicationContext());
                    appContext = activity.getApplicationContext();

                    GameRepository.setRanked(appContext);
                }
                break;
            }
            default: {
                ConfirmCallback positiveCallback = (ConfirmCallback)this.first;
                ConfirmCallback negativeCallback = (ConfirmCallback)this.second;
                // Any button other than positive, including negative and neutral, runs the second
                // callback.
                if (buttonPressed == DialogInterface.BUTTON_POSITIVE) {
                    positiveCallback.onConfirm();
                } else {
                    negativeCallback.onConfirm();
                }
            }
        }
    }

    /**
     * Arguments come in the order first, kind, second, which differs from the field order.
     */
    public ButtonClickListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
