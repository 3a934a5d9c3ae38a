package app.levels;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.welnora.jigsaw.BaseActivity;

/**
 * Cycles the music theme backward (step 0) or forward (any other step), wrapping within the two
 * entries of AudioController.musicThemes.
 */
public final class MusicThemeClick implements View.OnClickListener {
    public final BaseActivity activity;
    public final Context context;
    public final AppCompatTextView prompt;
    public final AudioController audioController;
    public final int step;

    public MusicThemeClick(
            AudioController controller,
            Context promptContext,
            BaseActivity activity,
            AppCompatTextView promptTxt,
            int incrementor) {
        step = incrementor;
        audioController = controller;
        context = promptContext;
        this.activity = activity;
        prompt = promptTxt;
    }

    @Override
    public void onClick(View v) {
        int index;
        switch (step) {
            case 0:
                index = GameRepository.getInstance(context).getMusicTheme(context) - 1;
                // Wraps below zero to the last index: stepping back from theme 0 gives 1.
                if (index < 0) index = 1;
                AudioController.setMusicTheme(
                        activity.musicService,
                        context,
                        index
                );
                prompt.setText(AudioController.musicThemes[index]);
                break;
            default:
                index = GameRepository.getInstance(context).getMusicTheme(context) + 1;
                // Wraps past the end: stepping forward from theme 1 gives 0.
                if (index >= 2) index = 0;
                AudioController.setMusicTheme(
                        activity.musicService,
                        context,
                        index
                );
                prompt.setText(AudioController.musicThemes[index]);
                break;
        }
    }
}
