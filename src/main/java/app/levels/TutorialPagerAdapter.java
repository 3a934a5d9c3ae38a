/*
 * ViewPager adapter that builds each tutorial page on demand from parallel resource arrays. The
 * page count is the length of images, and page i shows images[i] and texts[i]. Pages are added to
 * the container when instantiated and removed when destroyed. The inflated view is itself the key
 * object, which is why isViewFromObject compares by identity.
 */
package app.levels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnora.jigsaw.R;

/**
 * Keeps the page images and texts and one click listener, shared by every page.
 */
public final class TutorialPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final Context context;
    public final View.OnClickListener clickListener;

    public final int[] images;
    /**
     * Must be at least as long as images, or instantiateItem throws for the last pages.
     */
    public final int[] texts;

    public TutorialPagerAdapter(Context context, int[] images, int[] texts, TutorialClickListener clickListener) {
        this.images = images;
        this.context = context;
        this.clickListener = clickListener;
        this.texts = texts;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** One tutorial page: the image and the text at position. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.fragment_tutorial_page, container, false);
        ((ImageView) page.findViewById(R.id.tutorial_page_image)).setImageResource(images[position]);
        ((TextView) page.findViewById(R.id.tutorial_page_text)).setText(texts[position]);
        // Every page gets the same listener, so a tap anywhere on a page runs the one action that
        // listener was built with.
        page.setOnClickListener(clickListener);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
