/*
 * Opens help two ways: from settings, where the back button and paging past the last dot lead back
 * to settings, and directly for a level through FR_SCREEN 2, where the close button opens that
 * level's game with the same LEVEL_SELECTED and LEVEL_SIZE. helpFromSettings waits for the
 * settings button before tapping through.
 */
package com.welnora.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import app.levels.GameFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the help pages, and the way back from them. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    @Before
    public void setUp() {
        MusicTest.freshProcess();
    }

    private Host helpFromSettings() throws Exception {
        Host host = new Host();
        host.await(10000, () -> host.view("levels_button_settings") != null);
        host.tap("levels_button_settings");
        host.tap("settings_button_help");
        return host;
    }

    @Test
    public void helpFromSettingsPagesWithDotsAndFinishGoesBackToSettings() throws Exception {
        Host host = helpFromSettings();
        ViewPager pager = (ViewPager) host.view("pager_introduction");
        // The pager has one page more than it has dots; the second test shows that reaching that
        // eleventh page leaves help.
        assertEquals(11, pager.getAdapter().getCount());
        assertEquals(10, ((ViewGroup) host.view("viewPagerCountDots")).getChildCount());
        assertNull(host.view("tutorial_button_close"));
        // From index 0, nine taps land on index 9, the last page that has a dot.
        for (int i = 0; i < 9; i++) host.tap("btn_next");
        assertEquals(9, pager.getCurrentItem());
        assertNull(host.view("btn_next"));
        ImageView dot = (ImageView) ((ViewGroup) host.view("viewPagerCountDots")).getChildAt(9);
        // getCreatedFromResId reports the resource the dot's drawable came from, which shows the
        // last dot is the selected one.
        assertEquals(R.drawable.tutorial_selected_item_dot, shadowOf(dot.getDrawable()).getCreatedFromResId());
        host.tap("btn_finish");
        assertNotNull(host.view("settings_button_help"));
    }

    @Test
    public void backOrPagingPastTheLastDotGoesBackToSettings() throws Exception {
        Host host = helpFromSettings();
        host.tap("tutorial_button_back");
        assertNotNull(host.view("settings_button_help"));
        host.tap("settings_button_help");
        ((ViewPager) host.view("pager_introduction")).setCurrentItem(10);
        host.pass(100);
        assertNotNull(host.view("settings_button_help"));
    }

    @Test
    public void helpForAChosenLevelClosesIntoItsGame() throws Exception {
        Host host = new Host("FR_SCREEN", 2, "LEVEL_SELECTED", 3, "LEVEL_SIZE", 12);
        assertNull(host.view("tutorial_button_back"));
        host.tap("tutorial_button_close");
        // findFragmentById gives the fragment now in the base frame; the cast fails if closing did
        // not put a GameFragment there.
        GameFragment game = (GameFragment) ((BaseActivity) host.activity).getSupportFragmentManager().findFragmentById(R.id.base_fragment_frame);
        assertEquals(3, game.requireArguments().getInt("LEVEL_SELECTED"));
        assertEquals(12, game.requireArguments().getInt("LEVEL_SIZE"));
    }
}
