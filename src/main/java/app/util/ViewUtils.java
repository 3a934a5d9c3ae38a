/*
 * Static helpers that keep no state of their own apart from the vibrationEnabled flag, which other
 * code writes and reads. Each method works only on the Context or Activity it is given.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.Toast;

import com.welnora.jigsaw.R;

/**
 * Small view helpers shared by the screens: dp conversion, toasts, the feedback mail and the
 * vibration switch (loaded from "vibration_setting" with the other preferences).
 */
public final class ViewUtils {
    /**
     * The flag is static and unsynchronized, so it holds whatever value was written last, and it
     * is false until something sets it.
     */
    public static boolean vibrationEnabled;

    public static int dpToPx(Context context, int dp) {
        // applyDimension multiplies by the display density and the cast truncates the result: 10
        // dp at density 2.625 is 26.25, so this returns 26 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void showToastResource(int resId, int duration, Context context) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void showToastText(int duration, Context context, String text) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Opens a mail composer whose subject is the app name and whose body starts with text.
     */
    public static void sendFeedback(Activity activity, String text) {
        // ACTION_SENDTO with a bare mailto: URI names no recipient, so the user fills in the
        // address in the mail app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            // Any RuntimeException from starting the chooser becomes the generic error toast
            // instead of ending the activity.
            activity.startActivity(Intent.createChooser(intent, ""));
        } catch (RuntimeException e) {
            showToastResource(R.string.error_generic, Toast.LENGTH_SHORT, activity);
        }
    }

    public static Bitmap makeMutableCopy(Bitmap bitmap) {
        // Passing true to copy asks for a new mutable ARGB_8888 bitmap, and the source bitmap is
        // left unchanged.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static void setStatusText(Activity activity, String text) {
        activity.setTitle(text);
    }
}
