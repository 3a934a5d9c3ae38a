/*
 * Turns on the positive button of the given dialog whenever the rating bar's value changes.
 */
package app.levels;

import android.content.DialogInterface;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final AlertDialog dialog;
    public final int mode;
    public RatingChangeListener(AlertDialog alertDialog, int operation) {
        mode = operation;
        dialog = alertDialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        // Every mode, including unknown values, does the same thing. The rating and fromUser are
        // not checked, so a change made in code also enables the button.
        switch (mode) {
            case 0 : {
                dialog.getButton(
                        DialogInterface.BUTTON_POSITIVE
                ).setEnabled(true);
                break;
            }
            case 1 : {
                dialog.getButton(
                        DialogInterface.BUTTON_POSITIVE
                ).setEnabled(true);
                break;
            }
            default : {
                dialog.getButton(
                        DialogInterface.BUTTON_POSITIVE
                ).setEnabled(true);
                break;
            }
        }
    }
}
