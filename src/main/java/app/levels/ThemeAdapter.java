package app.levels;

import android.content.Context;
import android.view.View;

/**
 * Keeps two color arrays and one click listener, all shared by every entry.
 */
public final class ThemeAdapter extends n1.a_2 {
    public final Context context;
    public final View.OnClickListener clickListener;

    public final int[] primaryColors;
    public final int[] secondaryColors;

    public ThemeAdapter(Context context, int[] primaryColors, int[] secondaryColors, NavClickListener2 clickListener) {
        this.primaryColors = primaryColors;
        this.context = context;
        this.clickListener = clickListener;
        this.secondaryColors = secondaryColors;
    }
}
