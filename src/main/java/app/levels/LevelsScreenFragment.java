/*
 * Hosts the levels screen. It inflates the screen layout, wires the header buttons to
 * LevelsButtonClickListener and embeds a LevelListFragment as a child to show the levels.
 * onCreateView stores a weak self reference, starts two DeferredAction threads, looks up the views
 * and ends with setLoading(false). onViewCreated then needs the childFragmentManager captured
 * there to put the list in place. setLoading switches the progress bar and loading frame, and when
 * loading ends it asks the BaseActivity to go fullscreen.
 */
package app.levels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.R;

import java.lang.ref.WeakReference;

/**
 * The fields are public, and LevelsButtonClickListener reads fragmentRef and the views directly.
 */
public class LevelsScreenFragment extends BaseFragment {

    public static final int INITIAL_SCROLL = 0;

    /**
     * Both this and progressBar stay null until onCreateView looks them up, which is why
     * setLoading checks them.
     */
    public FrameLayout loadingFrame;
    public ProgressBar progressBar;
    /**
     * Held through a WeakReference, so any reader must handle get() returning null once the view
     * is gone.
     */
    public WeakReference rankButtonRef;

    /**
     * Weak reference to this fragment, created in onCreateView before the loader threads and
     * listeners. The click handlers read it and do nothing once it is cleared.
     */
    public WeakReference fragmentRef;

    public AppCompatImageView backButton;
    public AppCompatImageView settingsButton;
    public AppCompatImageView statsButton;
    public AppCompatImageView shareButton;

    public AppCompatImageView shopButton;

    /**
     * Captured in onCreateView only after the listeners and the second loader thread are set up;
     * onViewCreated depends on it.
     */
    public FragmentManager childFragmentManager;
    public FrameLayout fragmentFrame;

    public boolean hasStarted = false;

    /**
     * hasStarted is set after super.onStart and is never cleared here.
     */
    @Override
    public final void onStart(){
        super.onStart();
        hasStarted = true;
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState){
        super.onViewCreated(v, savedInstanceState);

        // A new LevelListFragment is made on every call. childFragmentManager is only set in
        // onCreateView, so this must not run before it.
        LevelListFragment fragment = new LevelListFragment();

        // replace drops any list already in levels_fragment_frame, so a recreated view still holds
        // exactly one LevelListFragment.
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.levels_fragment_frame, fragment);

        // commit is asynchronous, so the list is attached on a later main-thread pass, not before
        // onViewCreated returns.
        transaction.commit();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        //Restore instance
        Bundle bundle = getArguments();
        if(bundle != null){
                bundle.getInt("SCROLL");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        final View view = inflater.inflate(
                R.layout.fragment_levels,
                container,
                false
        );

        // Set before either loader thread starts.
        fragmentRef = new WeakReference<>(this);

        // Runs on a plain background thread while the buttons below are still being looked up. Any
        // view change it makes has to reach the main thread.
        new Thread(new DeferredAction(this, 0)).start();

        backButton = view.findViewById(R.id.levels_button_back);

        AppCompatTextView remainingText = view.findViewById(R.id.levels_text_remaining);
        settingsButton = view.findViewById(R.id.levels_button_settings);

        statsButton = view.findViewById(R.id.levels_button_stats);
        // Hidden, but it still gets a listener below.
        statsButton.setVisibility(View.GONE);
        shareButton = view.findViewById(R.id.levels_button_share);

        shopButton = view.findViewById(R.id.levels_button_shop);
        loadingFrame = view.findViewById(R.id.levels_loading);
        progressBar = view.findViewById(R.id.levels_progressBar);
        rankButtonRef = new WeakReference<>((FloatingActionButton) view.findViewById(R.id.levels_button_rank));

        // These kinds must stay in step with the switch in LevelsButtonClickListener; 3 falls into
        // its default, the share branch.
        backButton.setOnClickListener(new LevelsButtonClickListener(this, 0));
        settingsButton.setOnClickListener(new LevelsButtonClickListener(this, 1));
        statsButton.setOnClickListener(new LevelsButtonClickListener(this, 2));
        shareButton.setOnClickListener(new LevelsButtonClickListener(this, 3));
        // The shop button uses ClickActionListener with kind 1 instead, and the button is hidden a
        // few lines below.
        shopButton.setOnClickListener(new ClickActionListener(1));

        // Second background loader, started after every listener is attached. Like the first, it
        // may still be running when this method returns.
        new Thread(new DeferredAction(this, 1)).start();
        childFragmentManager = getChildFragmentManager();

        // Hidden after its listener is set, so the listener stays attached but the button cannot
        // be tapped while it is GONE.
        shopButton.setVisibility(View.GONE);

        fragmentFrame = view.findViewById(R.id.levels_fragment_frame);

        // Hides the loading UI and applies fullscreen once the view is built.
        setLoading(false);

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState){
    }

    /**
     * The null checks let this run before onCreateView. Visibility is only set when it differs.
     * INVISIBLE keeps the layout space.
     * Cast fails unless requireActivity() returns a BaseActivity.
     */
    public final void setLoading(boolean loading){
        //Manage loading object
        if(loading){
            if(progressBar != null){
                if(progressBar.getVisibility() != View.VISIBLE) progressBar.setVisibility(View.VISIBLE);
                // Progress restarts at 0 each time loading begins.
                progressBar.setProgress(0);
            }
            if(loadingFrame != null && loadingFrame.getVisibility() != View.VISIBLE) loadingFrame.setVisibility(View.VISIBLE);
        }
        else{
            if(progressBar != null){
                if(progressBar.getVisibility() != View.INVISIBLE) progressBar.setVisibility(View.INVISIBLE);
                // Progress is set to 100 on finish even though the bar is being hidden.
                progressBar.setProgress(100);
            }
            if(loadingFrame != null && loadingFrame.getVisibility() != View.INVISIBLE) loadingFrame.setVisibility(View.INVISIBLE);

            ((BaseActivity)requireActivity()).applyFullscreen();
        }
    }
}
