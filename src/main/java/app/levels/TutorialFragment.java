/*
 * Runs a paged tutorial: a ViewPager of help images and texts, a row of dot indicators, and Next
 * and Finish buttons. onCreate reads the chosen level's settings from the arguments, and
 * onCreateView builds the pager, dots and buttons. Page changes go through updateIndicator, which
 * treats reaching the extra final page as finishing. finishTutorial then starts the selected
 * level, opens settings, or goes back.
 */
package app.levels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.R;

import codec.Codec;

public class TutorialFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final int FIRST_PAGE = 0;
    /**
     * helpImages and helpTexts are parallel arrays of 11 entries; the pager adapter gets both.
     */
    public final int[] helpImages = {
            R.drawable.help_pinch,
            R.drawable.help_move,
            R.drawable.help_zoom,
            R.drawable.help_focus,
            R.drawable.help_view_image,
            R.drawable.help_grid_image,
            R.drawable.help_grid,
            R.drawable.help_rotation,
            R.drawable.help_pieces,
            R.drawable.help_back,
            R.drawable.icon_navigation_check
    };
    public final int[] helpTexts = {
            R.string.help_pinch,
            R.string.help_move,
            R.string.help_zoom,
            R.string.help_focus,
            R.string.help_view_image,
            R.string.help_grid_image,
            R.string.help_grid,
            R.string.help_rotation,
            R.string.help_pieces,
            R.string.help_back,
            R.string.help_last
    };

    public TutorialPagerAdapter adapter;
    public ViewPager pager; // _ViewPager class allows you to flip left and right which can be used as an action of wiping of screens.
    public ImageView[] dots;
    public LinearLayout dotsLayout;
    /**
     * One less than the image count, so the final page has no dot: 11 images give 10 dots, and
     * reaching position 10 ends the tutorial.
     */
    public int pageCount;
    public Button btnNext, btnFinish;

    // Level settings
    public int levelMode;
    public Integer levelSize;
    public Integer levelSelected;

    public boolean levelRotation;
    public int lastScreen;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            lastScreen = Codec.decodeScreen(args.getInt("LAST_SCREEN"));
            // levelSelected defaults to -1 when absent; that value later shows the back button and
            // makes finishTutorial skip starting a game.
            levelSelected = args.getInt("LEVEL_SELECTED", -1);
            levelMode = Codec.decodeMode(args.getInt("lv_mode"));
            levelSize = args.getInt("LEVEL_SIZE");
            levelRotation = args.getBoolean("LEVEL_ROTATION", false);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        super.onCreate(savedInstanceState);

        // View init
        ConstraintLayout layout = view.findViewById(R.id.activity_tutorial);
        pager = layout.findViewById(R.id.pager_introduction);
        btnNext = layout.findViewById(R.id.btn_next);
        btnFinish = layout.findViewById(R.id.btn_finish);
        LinearLayout linearLayout = layout.findViewById(R.id.viewPagerCountDots);
        dotsLayout = linearLayout;

        btnNext.setOnClickListener(this);
        btnFinish.setOnClickListener(this);

        adapter = new TutorialPagerAdapter(getContext(), helpImages, helpTexts, new TutorialClickListener(this, 2));
        pager.setAdapter(adapter);
        pager.setCurrentItem(FIRST_PAGE);
        pager.addOnPageChangeListener(this);

        // Dots
        pageCount = adapter.images.length - 1;
        dots = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(requireContext());
            dots[i].setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.tutorial_nonselected_item_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels, not dp.
            params.setMargins(4, 0, 4, 0);
            // I am adding the dots into the layout
            dotsLayout.addView(dots[i], params);
        }
        // The first dot starts selected to match FIRST_PAGE.
        dots[0].setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.tutorial_selected_item_dot));

        // Navigation buttons
        Button backButton = view.findViewById(R.id.tutorial_button_back);
        backButton.setOnClickListener(new TutorialClickListener(this, 0));

        Button closeButton = view.findViewById(R.id.tutorial_button_close);
        closeButton.setOnClickListener(new TutorialClickListener(this, 1));

        // Show only one of the two buttons, depending on whether a level was selected
        if (levelSelected > -1) {
            backButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * At position pageCount the tutorial finishes. Otherwise every dot is reset and the current
     * one is selected, and Finish replaces Next on the last dotted page: with pageCount 10 that is
     * position 9.
     */
    public final void updateIndicator(int position) {
        // Update indicator
        if (position == pageCount) {
            finishTutorial();
        } else {
            // Checking for the new position to get the dots image to bind which image (selected or non-selected shape)
            for (int i = 0; i < pageCount; i++) {
                dots[i].setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.tutorial_nonselected_item_dot));
            }
            dots[position].setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.tutorial_selected_item_dot));

            if (position + 1 == pageCount) {
                btnNext.setVisibility(View.GONE);
                btnFinish.setVisibility(View.VISIBLE);
            } else {
                btnNext.setVisibility(View.VISIBLE);
                btnFinish.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public final void onPageSelected(int position) {
        updateIndicator(position);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public final void finishTutorial() {
        // A selected level starts its game with the stored size, rotation and mode.
        if (levelSelected > -1) {
            ((BaseActivity) requireActivity()).showGame(levelSelected, levelSize, levelRotation, levelMode);
        } else {
            // With no level chosen, a lastScreen of 6 opens the settings; any other value goes
            // back.
            if (lastScreen == 6) {
                ((BaseActivity) requireActivity()).showSettings();
            } else {
                requireActivity().onBackPressed();
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == btnFinish.getId()) {
            finishTutorial();
        } else {
            // Any click other than Finish moves forward one page: from 9 the pager reaches 10, and
            // onPageSelected then calls finishTutorial. The wrap to 0 applies only when the
            // current page is already past pageCount.
            pager.setCurrentItem(pager.getCurrentItem() < pageCount ? pager.getCurrentItem() + 1 : 0);
        }
    }
}
