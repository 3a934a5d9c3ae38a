/*
 * Cycles the stored colour theme one step back or forward through indices 0 to 8 each time the
 * swatch is tapped. The new index goes into GameRepository.colorTheme and into the "colorpref"
 * default shared preference. The swatch is then repainted with the matching entry of
 * ErrorLogger.backgroundColors, so that array needs at least 9 entries.
 */
package app.levels;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import logging.ErrorLogger;

public final class ColorSwatchClickListener
    implements View.OnClickListener
{
    /**
     * A value of 0 steps backward; any other value steps forward.
     */
    public final int mode;
    public final Context context;
    public final AppCompatImageView swatch;

    @Override
    public final void onClick(View view)
    {
        switch(mode)
        {
        case 0:
            // Step back through the 9 colour themes, wrapping to the last one.
            GameRepository.getInstance(context);
            // Example: theme 0 gives -1, which wraps to 8, while theme 3 gives 2.
            int lower = GameRepository.getColorTheme(context) - 1;
            int backTheme = lower;
            if (lower < 0)
                backTheme = 8;
            GameRepository.getInstance(context);
            GameRepository.colorTheme = backTheme;
            // apply() writes to disk asynchronously, so the in-memory colorTheme set just above is
            // what changes at once.
            PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putInt("colorpref",backTheme).apply();
            swatch.setBackgroundColor(Color.parseColor(ErrorLogger.backgroundColors[backTheme]));
            break;

        default:
            // Step forward through the 9 colour themes, wrapping to the first one.
            GameRepository.getInstance(context);
            // Example: theme 8 gives 9, which wraps to 0, while theme 3 gives 4.
            int higher = GameRepository.getColorTheme(context) + 1;
            int forwardTheme = higher;
            if (higher >= 9)
                forwardTheme = 0;
            GameRepository.getInstance(context);
            GameRepository.colorTheme = forwardTheme;
            PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putInt("colorpref",forwardTheme).apply();
            swatch.setBackgroundColor(Color.parseColor(ErrorLogger.backgroundColors[forwardTheme]));
            break;
        }
    }

    public ColorSwatchClickListener(Context appContext, AppCompatImageView swatchView, int direction)
    {
        mode = direction;
        context = appContext;
        swatch = swatchView;
    }
}
