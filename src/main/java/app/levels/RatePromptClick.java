/*
 * Handles a button press in the rating dialog, with mode choosing between two layouts. In mode 0,
 * the negative button only confirms, and any button other than negative or positive records that
 * rating was declined. In every mode the positive button reads the stars: 5 opens the store page
 * and thanks the user, and a lower score asks for feedback. The positive path also logs a Firebase
 * Analytics "rate" event with the score and marks the user as ranked. In other modes the negative
 * and neutral buttons do nothing.
 */
package app.levels;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.DialogUtils;

public final class RatePromptClick implements DialogInterface.OnClickListener {
    public final ConfirmCallback callback;
    public final AppCompatRatingBar ratingBar;
    public final Activity activity;
    /**
     * 0 selects the three-button handling; any other value acts on the positive button alone.
     */
    public final int mode;
    public RatePromptClick(AppCompatRatingBar bar,
                           Activity caller,
                           ConfirmCallback confirmCallback,
                           int operation) {
        mode = operation;
        ratingBar = bar;
        activity = caller;
        callback = confirmCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FirebaseAnalytics analytics;
        Bundle rateBundle;
        switch (mode) {
            case 0: {
                switch (which) {
                    // The negative button only runs the confirm callback.
                    case DialogInterface.BUTTON_NEGATIVE: {
                        callback.onConfirm();
                        break;
                    }
                    case DialogInterface.BUTTON_POSITIVE: {
                        // The rating is truncated to whole stars. For example, 4.5 becomes 4,
                        // which takes the feedback path, and only exactly 5 opens the store page.
                        int score = (int) ratingBar.getRating();
                        if (score == 5) {
                            DialogUtils.openStorePage(activity);
                            DialogUtils.thankForRating(activity,
                                    callback);
                        } else {
                            DialogUtils.askForFeedback(activity,
                                    callback);
                        }
                // Obtain the FirebaseAnalytics instance.
                        analytics = FirebaseAnalytics.getInstance(
                                activity.getApplicationContext());
                        rateBundle = new Bundle();
                        rateBundle.putInt(
                                "rate",
                                score
                        );
                        // The event carries the truncated score under the key "rate", so
                        // fractional ratings are never logged.
                        analytics.logEvent("rate", rateBundle);
                        // setRanked runs after every positive press, whatever the score.
                        GameRepository.getInstance(activity.getApplicationContext()).setRanked(
                                activity.getApplicationContext()
                        );
                        break;
                    }
                    // Any other button, such as BUTTON_NEUTRAL (-3), records that the user
                    // declined to rate. It sets both the static GameRepository.notRankPref and the stored
                    // "not_rank" flag, and marks feedback as given.
                    default: {
                        GameRepository.getInstance(activity.getApplicationContext());
                        GameRepository.notRankPref = Boolean.TRUE;
                        GameRepository.setPrefBoolean(
                                activity.getApplicationContext(),
                                "not_rank",
                                true
                        );
                        GameRepository.getInstance(activity.getApplicationContext()).setFeedbackGiven(
                                activity.getApplicationContext()
                        );
                        DialogUtils.ratingDeclined(activity,
                                callback);
                        break;
                    }
                }
                break;
            }
            default: {
                // Negative and neutral presses match no case here, so in this mode they only close
                // the dialog.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        int score = (int) ratingBar.getRating();
                        if (score == 5) {
                            DialogUtils.openStorePage(activity);
                            DialogUtils.thankForRating(activity,
                                    callback);
                        } else {
                            DialogUtils.askForFeedback(activity,
                                    callback);
                        }
                // Obtain the FirebaseAnalytics instance.
                        analytics = FirebaseAnalytics.getInstance(
                                activity.getApplicationContext());
                        rateBundle = new Bundle();
                        rateBundle.putInt(
                                "rate",
                                score
                        );
                        analytics.logEvent("rate", rateBundle);
                        // Unlike mode 0, the positive path here also calls setFeedbackGiven,
                        // before setRanked.
                        GameRepository.getInstance(activity.getApplicationContext()).setFeedbackGiven(
                                activity.getApplicationContext()
                        );
                        GameRepository.getInstance(activity.getApplicationContext()).setRanked(
                                activity.getApplicationContext()
                        );
                        break;
                }
                break;
            }
        }
    }
}
