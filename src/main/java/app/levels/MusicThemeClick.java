/*
 * Handles the two arrow buttons of the music-theme setting. It reads the current theme from
 * GameRepository and steps it with wrap-around. It then saves the result through
 * AudioController.setMusicTheme, passing the activity's music service so playback can switch, and
 * shows the new name.
 */
package app.levels;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.welnora.jigsaw.BaseActivity;

/**
 * Cycles the music theme backward (direction 0) or forward (any other direction), wrapping within the two
 * entries of AudioController.musicThemes.
 */
public final class MusicThemeClick implements View.OnClickListener {
    public final BaseActivity activity;
    public final Context context;
    public final AppCompatTextView themeText;
    public final AudioController audioController;
    public final int direction;

    public MusicThemeClick(
            AudioController controller,
            Context themeContext,
            BaseActivity activity,
            AppCompatTextView themeTextView,
            int stepDirection) {
        direction = stepDirection;
        audioController = controller;
        context = themeContext;
        this.activity = activity;
        themeText = themeTextView;
    }

    @Override
    public void onClick(View v) {
        int index;
        switch (direction) {
            case 0:
                // Example: theme 0 minus one gives -1, which wraps to 1, the last of the two
                // names.
                index = GameRepository.getInstance(context).getMusicTheme(context) - 1;
                if (index < 0) index = 1;
                AudioController.setMusicTheme(
                        activity.musicService,
                        context,
                        index
                );
                // The label is set after saving, so it shows the theme that was just stored.
                themeText.setText(AudioController.musicThemes[index]);
                break;
            default:
                // Example: theme 1 plus one gives 2, which wraps back to 0.
                index = GameRepository.getInstance(context).getMusicTheme(context) + 1;
                if (index >= 2) index = 0;
                AudioController.setMusicTheme(
                        activity.musicService,
                        context,
                        index
                );
                themeText.setText(AudioController.musicThemes[index]);
                break;
        }
    }
}
