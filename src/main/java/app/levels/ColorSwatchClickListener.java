package app.levels;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import logging.ErrorLogger;

/**
 * Steps the colour theme on each click: mode 0 goes back, any other mode goes forward. The new
 * index is stored in GameRepository.colorTheme and under "colorpref", then shown on the swatch.
 */
public final class ColorSwatchClickListener
    implements View.OnClickListener
{
    public final int mode;
    public final Context context;
    public final AppCompatImageView swatch;

    @Override
    public final void onClick(View view)
    {
        int flag = SettingsFragment.FLAG_NONE;
        switch(mode)
        {
        case 0:
            // Step back through the 9 colour themes, wrapping to the last one.
            GameRepository.getInstance(context);
            int l = GameRepository.getColorTheme(context) - 1;
            int k = l;
            // Example: theme 0 minus 1 gives -1, which wraps to 8.
            if (l < 0)
                k = 8;
            GameRepository.getInstance(context);
            GameRepository.colorTheme = k;
            PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putInt("colorpref",k).apply();
            swatch.setBackgroundColor(Color.parseColor(ErrorLogger.backgroundColors[k]));
            break;

        default:
            // Step forward through the 9 colour themes, wrapping to the first one.
            GameRepository.getInstance(context);
            int i = GameRepository.getColorTheme(context) + 1;
            int j = i;
            // Example: theme 8 plus 1 gives 9, which wraps to 0.
            if (i >= 9)
                j = 0;
            GameRepository.getInstance(context);
            GameRepository.colorTheme = j;
            PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putInt("colorpref",j).apply();
            swatch.setBackgroundColor(Color.parseColor(ErrorLogger.backgroundColors[j]));
            break;
        }
    }

    public ColorSwatchClickListener(Context context1, AppCompatImageView appcompatimageview, int i)
    {
        mode = i;
        context = context1;
        swatch = appcompatimageview;
    }
}
