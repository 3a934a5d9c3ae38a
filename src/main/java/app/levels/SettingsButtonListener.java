/*
 * Drives several settings actions from one click listener whose kind is fixed at construction.
 * Each dialog is built with AlertDialog.Builder in DialogTheme, has its buttons wired to listeners
 * from this package, and is shown immediately. The rating and theme dialogs inflate their own
 * layouts and attach show listeners that run when the dialog appears.
 */
package app.levels;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.R;

import logging.ErrorLogger;

import app.util.DialogUtils;

/**
 * Settings button listener chosen by kind: 0 calls DialogUtils.openMoreGames, 1 opens the feedback yes/no dialog, 2
 * the rating dialog, any other value the audio theme dialog. A failure building any dialog is
 * logged and that dialog is skipped.
 */
public final class SettingsButtonListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. It is fixed per instance, so each button keeps one action.
     */
    public final int kind;
    public final SettingsFragment fragment;
    public final BaseActivity activity;

    public SettingsButtonListener(SettingsFragment fragment, BaseActivity activity, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                DialogUtils.openMoreGames(activity);
                break;
            case 1:
                // One DialogActionListener of kind 1 serves both the yes and the no button. The
                // dialog passes it the id of the button that was pressed.
                DialogActionListener dialogClickListener = new DialogActionListener(1, fragment);
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
                    builder.setTitle(R.string.settings_feedback_title);
                    builder.setMessage(R.string.settings_feedback_message);
                    builder.setPositiveButton(R.string.button_yes, dialogClickListener);
                    builder.setNegativeButton(R.string.button_no, dialogClickListener);
                    builder.create().show();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    Log.e("onClick: ", "error reset");
                }
                break;
            case 2:
                try {
                    String rateTitle = activity.getResources().getString(R.string.levels_ask_rate_title);
                    String rate = activity.getResources().getString(R.string.button_rate);
                    String later = activity.getResources().getString(R.string.button_ask_me_later);
                    String never = activity.getResources().getString(R.string.button_dont_ask_again);
                    LayoutInflater inflater = activity.getLayoutInflater();
                    // The activity_levels view supplies only layout params for the inflated rating
                    // layout. With attachToRoot set to false, the layout is not added to that
                    // view. If the lookup returns null, the layout is still inflated, without
                    // parent params.
                    ViewGroup container = activity.findViewById(R.id.activity_levels);
                    View dialogView = inflater.inflate(R.layout.rank_view, container, false);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.DialogTheme);
                    RatingBar ratingBar = (AppCompatRatingBar) dialogView.findViewById(R.id.rank_message_ratingBar);
                    //Event ratingbar
                    ButtonClickListener alertDialogAction = new ButtonClickListener(ratingBar, 0, activity);

                    alertDialogBuilder.setTitle(rateTitle);
                    alertDialogBuilder.setView(dialogView);
                    // The rate, never and later buttons share this single ButtonClickListener,
                    // which is built with the rating bar. The dialog tells it which button was
                    // pressed.
                    alertDialogBuilder.setPositiveButton(rate, alertDialogAction);
                    alertDialogBuilder.setNeutralButton(never, alertDialogAction);
                    alertDialogBuilder.setNegativeButton(later, alertDialogAction);
                    // Not cancelable, so back presses and outside taps leave the rating dialog
                    // open.
                    alertDialogBuilder.setCancelable(false);
                    AlertDialog dialog = alertDialogBuilder.create();
                    // Both listeners are attached after create() because they take the built
                    // dialog. DialogButtonDisabler runs when the dialog is shown.
                    dialog.setOnShowListener(new DialogButtonDisabler(0));
                    ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(dialog, 0));
                    dialog.show();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    Log.e("review: ", "error trying review");
                }
                break;
            default:
                // The AudioController singleton is fetched outside the try, so a failure here is
                // not handled by the catch below.
                AudioController settings = AudioController.getInstance();
                try {
                    String title = activity.getResources().getString(R.string.settings_audio_theme_message);
                    String okTitle = activity.getResources().getString(R.string.button_ok);
                    LayoutInflater inflater = activity.getLayoutInflater();
                    ViewGroup container = activity.findViewById(android.R.id.content);
                    // The content view's first child is the parent for layout params. If
                    // android.R.id.content is not found, the resulting NullPointerException lands
                    // in the catch.
                    View dialogView = inflater.inflate(R.layout.settings_theme_selector, (ViewGroup) container.getChildAt(0), false);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.DialogTheme);
                    NoOpDialogClickListener dialogOnClickListener = new NoOpDialogClickListener(0);
                    alertDialogBuilder.setTitle(title);
                    alertDialogBuilder.setView(dialogView);
                    alertDialogBuilder.setPositiveButton(okTitle, dialogOnClickListener);
                    // Cancelable, unlike the rating dialog, so a back press or an outside tap
                    // closes the theme dialog.
                    alertDialogBuilder.setCancelable(true);
                    AlertDialog dialog = alertDialogBuilder.create();
                    ThemeDialogShowListener showListener = new ThemeDialogShowListener(settings, activity, dialog,0);
                    dialog.setOnShowListener(showListener);
                    dialog.show();
                } catch (Exception e) {
                    // Unlike the other two dialog branches, this failure is also shown to the user
                    // as an error toast.
                    ErrorLogger.log(e);
                    Log.e("themeSelector: ", "error trying to show theme");
                    DialogUtils.showErrorToast(activity.getApplicationContext());
                    e.printStackTrace();
                }
                break;
        }
    }
}
