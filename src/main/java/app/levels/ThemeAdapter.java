package app.levels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnora.jigsaw.R;

/**
 * Keeps two color arrays and one click listener, all shared by every entry.
 */
public final class ThemeAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final Context context;
    public final View.OnClickListener clickListener;

    public final int[] primaryColors;
    public final int[] secondaryColors;

    public ThemeAdapter(Context context, int[] primaryColors, int[] secondaryColors, TutorialClickListener clickListener) {
        this.primaryColors = primaryColors;
        this.context = context;
        this.clickListener = clickListener;
        this.secondaryColors = secondaryColors;
    }

    @Override
    public int getCount() {
        return primaryColors.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** One tutorial page: the image of primaryColors and the text of secondaryColors at position. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.fragment_tutorial_page, container, false);
        ((ImageView) page.findViewById(R.id.tutorial_page_image)).setImageResource(primaryColors[position]);
        ((TextView) page.findViewById(R.id.tutorial_page_text)).setText(secondaryColors[position]);
        page.setOnClickListener(clickListener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
