/*
 * Click handler shared by the tutorial's controls. The action fixed at construction picks between
 * ending the tutorial through TutorialFragment.finishTutorial and moving its ViewPager.
 */
package app.levels;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class TutorialClickListener implements View.OnClickListener {

    public final int action;
    public final TutorialFragment fragment;

    public TutorialClickListener(TutorialFragment fragmentInput, int action){
        this.action = action;
        this.fragment = fragmentInput;
    }

    @Override
    public final void onClick(View view){

        // Actions 0 and 1 both end the tutorial.
        switch (action){

            case 0: {
                fragment.finishTutorial();
                return;
            }

            case 1: {
                fragment.finishTutorial();
                return;
            }

            default: {
                ViewPager pager = fragment.pager;
                // Advances one page while the current index is below pageCount, otherwise goes
                // back to page 0.
                pager.setCurrentItem(pager.getCurrentItem() < fragment.pageCount ? fragment.pager.getCurrentItem() + 1 : 0);
            }
        }
    }
}
