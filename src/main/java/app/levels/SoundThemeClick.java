/*
 * Reads the current sound theme from GameRepository, steps it with wrap-around, saves it through
 * AudioController.setSoundTheme and shows the new name in the given text view.
 */
package app.levels;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Cycles the sound theme backward (direction 0) or forward (any other direction) through the three entries
 * of AudioController.soundThemes.
 */
public final class SoundThemeClick implements View.OnClickListener {
    public final Context context;
    public final AppCompatTextView themeText;
    public final AudioController audioController;
    public final int direction;

    public SoundThemeClick(
            AudioController controller,
            Context themeContext,
            AppCompatTextView themeTextView,
            int stepDirection) {
        direction = stepDirection;
        audioController = controller;
        context = themeContext;
        themeText = themeTextView;
    }

    @Override
    public void onClick(View v) {
        int index;
        switch (direction) {
            case 0:
                // Example: theme 0 minus one gives -1, which wraps to 2, the last of the three
                // names.
                index = GameRepository.getInstance(context).getSoundTheme(context) - 1;
                if (index < 0) index = 2;
                AudioController.setSoundTheme(
                        context,
                        index
                );
                // The index is within 0..2 here, matching the three entries of soundThemes.
                themeText.setText(AudioController.soundThemes[index]);
                break;
            default:
                // Example: theme 2 plus one gives 3, which wraps back to 0.
                index = GameRepository.getInstance(context).getSoundTheme(context) + 1;
                if (index >= 3) index = 0;
                AudioController.setSoundTheme(
                        context,
                        index
                );
                themeText.setText(AudioController.soundThemes[index]);
                break;
        }
    }
}
