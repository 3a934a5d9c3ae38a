package app.levels;

import android.content.Context;
import android.widget.CompoundButton;

import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.R;
import com.welnora.jigsaw.services.MusicService;

import app.util.DialogUtils;
import app.util.ViewUtils;

/**
 * Handles the settings switches: mode 0 is music, any other mode is sound effects. Each change is
 * saved and then confirmed with a message.
 */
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
        Context arg = context;
        BaseActivity baseActivity;
        int resId;
        switch (mode) {
            case 0: {
                baseActivity = activity;
                AudioController.getInstance().setMusicEnabled(baseActivity.getApplicationContext(), isChecked);
                // Turning music on resumes the existing service. If there is none, initHomeWatcher
                // is called and the service is read again before resuming.
                if (isChecked) {
                    MusicService musicService;
                    musicService = baseActivity.musicService;
                    if (musicService == null) {
                        baseActivity.initHomeWatcher();
                        musicService = baseActivity.musicService;
                        if (musicService == null) {
                            DialogUtils.restartMusicService(baseActivity);
                        } else {
                            musicService.resumeMusic();
                        }
                    } else {
                        musicService.resumeMusic();
                    }
                } else {
                    MusicService musicService = baseActivity.musicService;
                    if (musicService != null) {
                        musicService.pauseMusic();
                    }
                }
                resId = isChecked ? R.string.settings_music_active : R.string.settings_music_inactive;
                String message = fragment.getString(resId);
                ViewUtils.showToastText(0, arg, message);
                break;
            }
            default: {
                baseActivity = activity;
                AudioController audioSettings = AudioController.getInstance();
                Context applicationContext = baseActivity.getApplicationContext();
                // The sound flag is kept in three places (AudioController, the static GameRepository field
                // and the stored "sound_setting"), and all three are written so they stay in step.
                audioSettings.soundEnabled = isChecked;
                GameRepository.getInstance(applicationContext);
                GameRepository.soundEnabled = isChecked;
                GameRepository.setPrefBoolean(applicationContext, "sound_setting", isChecked);
	            resId = isChecked ? R.string.settings_sound_active : R.string.settings_sound_inactive;
                String message = fragment.getString(resId);
                ViewUtils.showToastText(0, arg, message);
	            break;
            }
        }
    }
}
