/*
 * Handles three settings buttons through one click listener. Every branch gets the activity with
 * requireActivity, which throws IllegalStateException when the fragment is not attached. In the
 * colour branch that call comes before the try.
 */
package app.levels;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.R;

import logging.ErrorLogger;

import app.util.DialogUtils;

/**
 * One listener for several settings buttons, chosen by kind. 0 goes back, 1 calls showHelp
 * with 6, and any other value opens the background colour dialog.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        BaseActivity baseActivity;
        switch (kind) {
            case 0:
                fragment.requireActivity().onBackPressed();
                break;
            case 1:
                baseActivity = (BaseActivity) fragment.requireActivity();
                // The arguments -1, null, null and 0 are passed to showHelp as they stand.
                baseActivity.showHelp(6, -1, null, null, 0);
                break;
            default:
                FragmentActivity activity = fragment.requireActivity();
                try {
                    String title = activity.getResources().getString(R.string.settings_color_background_message);
                    String okTitle = activity.getResources().getString(R.string.button_ok);
                    LayoutInflater inflater = activity.getLayoutInflater();
                    ViewGroup container = activity.findViewById(android.R.id.content);
                    // The theme selector layout takes the content view's first child as the parent
                    // for its layout params. A missing content view raises a NullPointerException
                    // that the catch below handles.
                    View dialogView = inflater.inflate(R.layout.settings_color_selector, (ViewGroup) container.getChildAt(0), false);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.DialogTheme);
                    // This dialog passes 1 to both NoOpDialogClickListener and
                    // ThemeDialogShowListener. The theme dialog in SettingsButtonListener passes
                    // 0, with the AudioController in place of the fragment.
                    NoOpDialogClickListener dialogOnClickListener = new NoOpDialogClickListener(1);
                    alertDialogBuilder.setTitle(title);
                    alertDialogBuilder.setView(dialogView);
                    alertDialogBuilder.setPositiveButton(okTitle, dialogOnClickListener);
                    alertDialogBuilder.setCancelable(true);
                    AlertDialog dialog = alertDialogBuilder.create();
                    ThemeDialogShowListener showListener = new ThemeDialogShowListener(fragment, activity, dialog, 1);
                    dialog.setOnShowListener(showListener);
                    dialog.show();
                } catch (Exception e) {
                    // If the dialog cannot be built, the error is logged and an error toast is
                    // shown. The click has no other effect.
                    ErrorLogger.log(e);
                    Log.e("themeSelector: ", "error trying to show theme");
                    DialogUtils.showErrorToast(activity.getApplicationContext());
                    e.printStackTrace();
                }
                break;
        }
    }
}
