/*
 * Static helpers used across screens. They build AlertDialogs in the app's DialogTheme, open store
 * and feedback targets with an error toast as fallback, and restart the music service. Many hand
 * control back through a ConfirmCallback, so callers put what happens next in that callback rather
 * than after the call. Failures from starting activities or services are caught as
 * RuntimeException and become a toast or an ErrorLogger entry.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.R;
import com.welnora.jigsaw.services.MusicService;

import java.lang.ref.WeakReference;

import app.download.ApackDownloader;
import app.download.DialogShowListener;
import app.levels.ConfirmCallback;
import app.levels.DialogConfirmListener;
import app.levels.GameRepository;
import logging.ErrorLogger;

/**
 * The app's own dialog, store and service helpers.
 */
public final class DialogUtils {
    /**
     * Firebase measurement's event-name tables and their lookup (library code that SwitchRunnable
     * kind 13 reaches): the name at the same index in to, or null when name is not in from.
     */
    public static String[] eventNames = {}, engineEventNames = {};

    public static String mapEventName(String name, String[] from, String[] to) {
        // The loop stops at the shorter array. With from = {"a","b"} and to = {"x"}, looking up
        // "b" returns null, just as an unknown name does.
        for (int i = 0; i < from.length && i < to.length; i++) {
            if (from[i].equals(name)) return to[i];
        }
        return null;
    }

    /**
     * The step before a level starts. This build shows nothing there, so the level starts at once.
     */
    public static void beforeLevelStart(int startMode, Activity activity, ConfirmCallback onShown, ConfirmCallback onSkipped) {
        // onShown is never called and activity is not used; onSkipped runs on the caller's thread
        // before this returns.
        onSkipped.onConfirm();
    }

    /**
     * Starts and binds the music service again from the UI thread, when the first try failed or
     * the service is not connected yet.
     */
    public static void restartMusicService(BaseActivity activity) {
        try {
            // Binding comes before starting. A RuntimeException from either is logged, and if the
            // bind throws, the start is skipped.
            activity.bindMusicService();
            activity.startService(new Intent(activity.getApplicationContext(), MusicService.class));
        } catch (RuntimeException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Error dialog: its only button, or closing it, runs the callback.
     */
    public static void showErrorDialog(Activity activity, ConfirmCallback callback) {
        // Only a positive button is added, because the negative and neutral texts are null.
        AlertDialog dialog = showDialog(activity, activity.getString(R.string.dialog_error_title), activity.getString(R.string.dialog_error_message),
                activity.getString(R.string.button_ok), null, null, new DialogConfirmListener(callback, 0));
        // Set after show, so from then on back presses and outside taps do not dismiss the dialog.
        dialog.setCancelable(false);
    }

    /**
     * Five stars: opens the app's store page, and the review is remembered ("gp_rev").
     */
    public static void openStorePage(Activity activity) {
        String id = activity.getPackageName();
        try {
            // Tries the store app's market scheme first. If no activity handles it
            // (ActivityNotFoundException is a RuntimeException), it falls back to the web page,
            // and it shows the error toast only if both fail.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (RuntimeException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            } catch (RuntimeException e2) {
                showErrorToast(activity);
            }
        }
        // The review flag is saved whether or not a page opened, both in memory and under "gp_rev"
        // in preferences.
        GameRepository.gpReview = Boolean.TRUE;
        GameRepository.setPrefBoolean(activity, "gp_rev", true);
    }

    /**
     * After the store page: thanks, then the callback.
     */
    public static void thankForRating(Activity activity, ConfirmCallback callback) {
        ViewUtils.showToastResource(R.string.levels_rate_thanks, Toast.LENGTH_SHORT, activity);
        callback.onConfirm();
    }

    /**
     * Fewer than five stars: asks for feedback by mail, then the callback.
     */
    public static void askForFeedback(Activity activity, ConfirmCallback callback) {
        // The fixed text " comment: " goes to sendFeedback, and the callback runs at once without
        // waiting for the mail.
        ViewUtils.sendFeedback(activity, " comment: ");
        callback.onConfirm();
    }

    /**
     * The user declined to rate: nothing more is asked, the callback runs.
     */
    public static void ratingDeclined(Activity activity, ConfirmCallback callback) {
        callback.onConfirm();
    }

    /**
     * Short toast with the generic error text, used as the fallback for every failed launch in
     * this class.
     */
    public static void showErrorToast(Context context) {
        ViewUtils.showToastResource(R.string.error_generic, Toast.LENGTH_SHORT, context);
    }

    /**
     * "More games": the store's game listing.
     */
    public static void openMoreGames(Activity activity) {
        try {
            // The target address is a string resource, so it can differ per locale without code
            // changes.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.levels_more_games_url))));
        } catch (RuntimeException e) {
            showErrorToast(activity);
        }
    }

    /**
     * Shows a dialog with the given texts; a null button text leaves that button out. One listener
     * serves every button.
     */
    public static AlertDialog showDialog(Activity activity, String title, String message, String positive, String negative,
                                String neutral, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener);
        // The positive button is always set; only the negative and neutral texts are checked for
        // null.
        if (negative != null) {
            builder.setNegativeButton(negative, listener);
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral, listener);
        }
        // show() creates, displays and returns the dialog, so callers can still adjust it, as
        // showErrorDialog does with setCancelable.
        return builder.show();
    }

    /**
     * The pack download dialog: a progress bar and its text, and a cancel button. It is created
     * (not shown) so that its views can be looked up at once.
     */
    public static AlertDialog createDownloadDialog(Activity activity, ApackDownloader downloader) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.DialogTheme).create();
        // Inflated with a null parent, so the layout root's own layout params are not applied.
        View view = activity.getLayoutInflater().inflate(R.layout.levels_slot_download_level, null);
        dialog.setTitle(activity.getString(R.string.levels_download_title));
        dialog.setView(view);
        // The cancel button gets a null listener here, so on its own a press only dismisses the
        // dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.button_cancel), (DialogInterface.OnClickListener) null);
        dialog.setCancelable(false);
        // The show listener receives the dialog both directly and through a WeakReference.
        dialog.setOnShowListener(new DialogShowListener(dialog, new WeakReference<>(dialog)));
        dialog.create();
        return dialog;
    }
}
