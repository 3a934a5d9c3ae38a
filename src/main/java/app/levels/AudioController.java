/*
 * Plays short sound effects and keeps the sound and music on/off flags and the chosen theme
 * indexes, which are saved in the default SharedPreferences and mirrored in static GameRepository
 * fields. One lazily created instance is shared through getInstance. Its soundEnabled and
 * musicEnabled fields stay null until loadSettings or setMusicEnabled fills them. Until then the
 * is*Enabled getters fall back to GameRepository, which is itself read from the stored preferences
 * the first time it is needed. Each played sound gets its own MediaPlayer, and this object, as
 * that player's listener, resets and releases it when playback completes or fails.
 */
package app.levels;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;

import com.welnora.jigsaw.services.MusicService;

import logging.ErrorLogger;

public final class AudioController
        implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    public static volatile AudioController instance = null;
    /**
     * Display names indexed by the stored sound theme; SoundThemeClick wraps its index so it stays
     * within these three entries.
     */
    public static final String[] soundThemes = new String[] {
            "Classic",
            "Relax",
            "Kids"
    };
    /**
     * Display names for music themes; MusicThemeClick keeps its index within 0..1 to match these
     * two entries.
     */
    public static final String[] musicThemes = new String[] {
            "Classic",
            "Relax"
    };
    /**
     * Null means not loaded yet; playSound treats null as the cue to call loadSettings before
     * checking the flag.
     */
    public Boolean soundEnabled = null;
    public Boolean musicEnabled = null;

    public static void setMusicTheme(MusicService service, Context context, int theme) {
        // The returned repository is not used; the call runs before the static field is written,
        // the same pattern used throughout this class.
        GameRepository.getInstance(context);
        GameRepository.musicTheme = theme;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                context.getApplicationContext()
        );
        SharedPreferences.Editor editor = prefs.edit();
        // apply() saves to disk in the background, while the GameRepository field set above
        // already holds the new value in memory.
        editor.putInt("musicthemepref", theme)
                .apply();
        // A null service is skipped, and the theme is still saved.
        if(service != null) service.changeMusicTheme();
    }

    public static void setSoundTheme(Context context, int theme) {
        GameRepository.getInstance(context);
        GameRepository.soundTheme = theme;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("soundthemepref", theme)
                .apply();
    }

    /**
     * Returns the instance value once it is set. Otherwise it uses the shared GameRepository value, reading
     * "music_setting" (default true) on first use, and leaves the instance field null.
     */
    public boolean isMusicEnabled(Context context) {
        if (musicEnabled == null) {
            GameRepository.getInstance(context);
            if (GameRepository.musicEnabled == null) {
                GameRepository.musicEnabled = GameRepository.getPrefBoolean(context, "music_setting", true);
            }
            return GameRepository.musicEnabled;
        }
        return musicEnabled;
    }

    /**
     * Same lookup as isMusicEnabled, but for "sound_setting": the instance value wins once set,
     * otherwise the shared value is used, loaded once with a default of true.
     */
    public boolean isSoundEnabled(Context context) {
        if (soundEnabled == null) {
            GameRepository.getInstance(context);
            if (GameRepository.soundEnabled == null) {
                GameRepository.soundEnabled = GameRepository.getPrefBoolean(context, "sound_setting", true);
            }
            return GameRepository.soundEnabled;
        }
        return soundEnabled;
    }

    /**
     * Copies both flags from GameRepository into this instance, reading each stored setting
     * (default true) only while the shared value is still null. After this call, both instance
     * fields take precedence in the getters.
     */
    public void loadSettings(Context context) {
        GameRepository.getInstance(context);
        if (GameRepository.soundEnabled == null) {
            GameRepository.soundEnabled = GameRepository.getPrefBoolean(context, "sound_setting", true);
        }
        soundEnabled = GameRepository.soundEnabled;
        GameRepository.getInstance(context);
        if (GameRepository.musicEnabled == null) {
            GameRepository.musicEnabled = GameRepository.getPrefBoolean(context, "music_setting", true);
        }
        musicEnabled = GameRepository.musicEnabled;
    }

    public static AudioController getInstance() {
        if (instance == null) {
            synchronized (AudioController.class) {
                if (instance == null) {
                    instance = new AudioController();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a one-shot sound from a resource id when sound is on, loading the flag on the first
     * call. Any exception while creating or starting the player is reported and logged, and that
     * sound is not played.
     */
    public void playSound(
            Context context,
            int sound
    ) {
        if (soundEnabled == null) {
            loadSettings(context);
        }
        if (soundEnabled) {
            try {
                MediaPlayer player = MediaPlayer.create(
                        context,
                        sound
                );
                // The player is not kept in a field; it is reachable afterwards only through the
                // completion and error callbacks below, which release it.
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
                player.setOnPreparedListener(new app.levels.PreparedStartListener());
                player.setLooping(false);
                player.setVolume(100, 100);
                player.start();
            } catch (Exception e) {
                ErrorLogger.report(e);
                Log.e("AudioController", e.getMessage(), e);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer nullableSoundPlayer) {
        if (nullableSoundPlayer != null) {
            try {
                nullableSoundPlayer.reset();
                nullableSoundPlayer.release();
            } catch (Exception e) {
                ErrorLogger.report(e);
                Log.e("AudioController", e.getMessage(), e);
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer nullableSoundPlayer, int errorcode, int proprietary) {
        if (nullableSoundPlayer != null) {
            try {
                nullableSoundPlayer.reset();
                nullableSoundPlayer.release();
            } catch (Exception e) {
                ErrorLogger.report(e);
                Log.e("AudioController", e.getMessage(), e);
            }
        }
        return false;
    }

    /**
     * Updates the instance cache, the shared GameRepository value and the stored "music_setting" together,
     * so all three agree.
     */
    public void setMusicEnabled(Context context, boolean b) {
        musicEnabled = b;
        GameRepository.getInstance(context);
        GameRepository.musicEnabled = b;
        GameRepository.setPrefBoolean(context, "music_setting", b);
    }
}
