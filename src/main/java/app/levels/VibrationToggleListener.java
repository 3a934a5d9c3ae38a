/*
 * Keeps three copies of the vibration setting in step: the ViewUtils flag, the static
 * GameRepository field and the stored preference. All three are overwritten on every change of the
 * switch.
 */
package app.levels;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.welnora.jigsaw.R;

import app.util.ViewUtils;

/**
 * Applies the vibration switch at once through ViewUtils, saves it in GameRepository and as
 * "vibration_setting", then shows a confirmation message.
 */
public final class VibrationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;
    public final Context context;

    public VibrationToggleListener(SettingsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ViewUtils.vibrationEnabled = isChecked;
        // Save Setting
        GameRepository.getInstance(context);
        // The instance from getInstance above is discarded. The value goes into the static field
        // and into the preference under the key vibration_setting.
        GameRepository.vibrationEnabled = isChecked;
        GameRepository.setPrefBoolean(context, "vibration_setting", isChecked);
        
        int resId = isChecked ? R.string.settings_vibration_active : R.string.settings_vibration_inactive;
        // The message is resolved through the fragment, which must be attached. The context field
        // serves only the toast.
        String message = fragment.getString(resId);
        ViewUtils.showToastText(Toast.LENGTH_SHORT, context, message);
    }
}
