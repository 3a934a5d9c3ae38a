/*
 * Fills a settings dialog with its current theme values once the dialog is shown, and attaches
 * handlers to its previous and next arrows. Each branch looks up views by id in the dialog, reads
 * the current index from GameRepository and shows the matching entry from a static array. Each
 * arrow gets a click listener built with the view it updates, and a last argument of 0 for the
 * previous arrow and 1 for the next.
 */
package app.levels;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.R;

/**
 * Kind 0 wires the sound and music theme selectors. Any other value wires the board color
 * selector.
 */
public final class ThemeDialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    /**
     * Cast to AudioController for kind 0 and to SettingsFragment otherwise; a mismatched object
     * throws ClassCastException in onShow.
     */
    public final Object target;
    public final Activity activity;
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The lookups sit in onShow because an AlertDialog creates its content views when it is
        // shown; before that, findViewById returns null.
        switch (this.kind) {
            case 0: {
                AudioController audioController = (AudioController) target;
                // Kind 0 also needs the activity to be a BaseActivity, which the music listeners
                // receive.
                BaseActivity baseActivity = (BaseActivity) activity;

                final View prevSound = (AppCompatImageView) this.dialog.findViewById(R.id.settings_theme_sound_selector_previous);
                final View nextSound = (AppCompatImageView) this.dialog.findViewById(R.id.settings_theme_sound_selector_next);

                AppCompatTextView soundTxtView = (AppCompatTextView) this.dialog.findViewById(R.id.settings_theme_sound_selector_text);

                // part for sound theme
                Context soundContext = baseActivity.getApplicationContext();
                String[] soundThemes = AudioController.soundThemes;
                int curSound = GameRepository.getInstance(soundContext).getSoundTheme(soundContext);
                // curSound must be a valid index into soundThemes, or the lookup throws
                // ArrayIndexOutOfBoundsException; the same holds for curMusic and musicThemes.
                soundTxtView.setText(soundThemes[curSound]);
                // Both arrows get the same controller, context and text view, differing only in
                // the last argument.
                prevSound.setOnClickListener(new SoundThemeClick(audioController, soundContext, soundTxtView, 0));
                nextSound.setOnClickListener(new SoundThemeClick(audioController, soundContext, soundTxtView, 1));

                // part for music theme
                View prevMusic = (AppCompatImageView) this.dialog.findViewById(R.id.settings_theme_music_selector_previous);
                View nextMusic = (AppCompatImageView) this.dialog.findViewById(R.id.settings_theme_music_selector_next);

                AppCompatTextView musicTxtView = (AppCompatTextView) this.dialog.findViewById(R.id.settings_theme_music_selector_text);
                Context musicContext = baseActivity.getApplicationContext();
                String[] musicThemes = AudioController.musicThemes;
                int curMusic = GameRepository.getInstance(musicContext).getMusicTheme(musicContext);
                musicTxtView.setText(musicThemes[curMusic]);

                prevMusic.setOnClickListener(new MusicThemeClick(audioController, musicContext, baseActivity, musicTxtView, 0));
                nextMusic.setOnClickListener(new MusicThemeClick(audioController, musicContext, baseActivity, musicTxtView, 1));

                return;
            }
            default: {
                SettingsFragment settingsFragment = (SettingsFragment) target;

                TextView title = (TextView) this.dialog.findViewById(R.id.settings_color_board_textView);
                title.setText("Board");

                View prev = (AppCompatImageView) this.dialog.findViewById(R.id.settings_color_board_selector_previous);
                View next = (AppCompatImageView) this.dialog.findViewById(R.id.settings_color_board_selector_next);

                AppCompatImageView colorSelector = (AppCompatImageView) this.dialog.findViewById(R.id.settings_color_board_selector_color);
                Context context = activity.getApplicationContext();
                String[] colorThemes = logging.ErrorLogger.backgroundColors;
                int curTheme = GameRepository.getInstance(context).getColorTheme(context);
                // Color.parseColor throws IllegalArgumentException on a malformed entry. Each
                // backgroundColors entry must be a parseable color string, and curTheme must index
                // into the array.
                colorSelector.setBackgroundColor(Color.parseColor(colorThemes[curTheme]));
                // Unlike the audio branch, the color listeners get only the context and the swatch
                // view, not the target.
                prev.setOnClickListener(new ColorSwatchClickListener(context, colorSelector, 0));
                next.setOnClickListener(new ColorSwatchClickListener(context, colorSelector, 1));

                return;
            }
        }
    }

    /**
     * Parameters come in the order target, activity, dialog, kind, and the FragmentActivity is
     * stored as a plain Activity.
     */
    public ThemeDialogShowListener(Object target, androidx.fragment.app.FragmentActivity activity, androidx.appcompat.app.AlertDialog dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.activity = activity;
        this.dialog = dialog;
    }
}
