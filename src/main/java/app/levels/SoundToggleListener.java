/*
 * Reacts to the music and sound switches on the settings screen, chosen by mode: 0 for music and
 * any other value for sound effects. The music branch stores the choice through AudioController,
 * then resumes or pauses the activity's MusicService. When the activity holds no service, it tries
 * initHomeWatcher first and restartMusicService after that. The sound branch writes the flag to
 * AudioController, GameRepository and preferences. Both branches end with a short toast that names
 * the new state.
 */
package app.levels;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.R;
import com.welnora.jigsaw.services.MusicService;

import app.util.DialogUtils;
import app.util.ViewUtils;

public final class SoundToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SettingsFragment fragment;
    public final BaseActivity activity;
    public final Context context;

    public SoundToggleListener(SettingsFragment fragment, BaseActivity activity, Context context, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int resId;
        switch (mode) {
            case 0: {
                AudioController.getInstance().setMusicEnabled(activity.getApplicationContext(), isChecked);
                if (isChecked) {
                    MusicService musicService;
                    // If the field is null, initHomeWatcher is called and the field is read again,
                    // because that call can set it.
                    musicService = activity.musicService;
                    if (musicService == null) {
                        activity.initHomeWatcher();
                        musicService = activity.musicService;
                        if (musicService == null) {
                            // There is still no service after initHomeWatcher, so the service is
                            // restarted through DialogUtils instead of resumed.
                            DialogUtils.restartMusicService(activity);
                        } else {
                            musicService.resumeMusic();
                        }
                    } else {
                        musicService.resumeMusic();
                    }
                } else {
                    // Turning music off with no service only saves the setting. Nothing is paused.
                    MusicService musicService = activity.musicService;
                    if (musicService != null) {
                        musicService.pauseMusic();
                    }
                }
                resId = isChecked ? R.string.settings_music_active : R.string.settings_music_inactive;
                // getString resolves through the fragment, so it needs the fragment attached. The
                // stored context is used only to show the toast.
                String message = fragment.getString(resId);
                ViewUtils.showToastText(Toast.LENGTH_SHORT, context, message);
                break;
            }
            default: {
                AudioController audioSettings = AudioController.getInstance();
                Context applicationContext = activity.getApplicationContext();
                // The sound flag is kept in three places (AudioController, the static GameRepository field
                // and the stored "sound_setting"), and all three are written so they stay in step.
                audioSettings.soundEnabled = isChecked;
                // The returned instance is not used. The call only runs getInstance before the
                // static field and the preference are written.
                GameRepository.getInstance(applicationContext);
                GameRepository.soundEnabled = isChecked;
                GameRepository.setPrefBoolean(applicationContext, "sound_setting", isChecked);
	            resId = isChecked ? R.string.settings_sound_active : R.string.settings_sound_inactive;
                String message = fragment.getString(resId);
                ViewUtils.showToastText(Toast.LENGTH_SHORT, context, message);
	            break;
            }
        }
    }
}
