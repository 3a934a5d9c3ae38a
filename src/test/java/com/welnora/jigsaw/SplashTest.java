/*
 * Launches the app twice in one test: the first launch must show the splash's first-run line, play
 * music, register a receiver for closing system dialogs, leave a StartAppJobService job pending
 * and write two preferences, and the second, with "ftsp" already true, must hide that line. Splash
 * views are caught only by the hook set in @Before, so it must be registered before either Host is
 * built.
 */
package com.welnora.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.levels.SplashFragment;
import java.util.ArrayList;
import java.util.List;
import com.welnora.jigsaw.services.StartAppJobService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the start and the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Fresh for each test; index 0 holds the first launch's splash view and index 1 the second's.
     */
    final List<View> splashViews = new ArrayList<>();

    /** Keeps the splash's view of each start: the splash makes way for the levels before a start is done. */
    @Before
    public void keepSplashViews() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // onActivityPreCreated runs before the activity's onCreate, so the fragment callbacks
            // exist before a SplashFragment can be added; the cast throws ClassCastException for
            // any activity that is not a FragmentActivity.
            @Override
            public void onActivityPreCreated(Activity activity, Bundle state) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle saved) {
                        // The kept view stays usable after the splash is replaced; the false below
                        // leaves fragments nested inside other fragments unwatched.
                        if (f instanceof SplashFragment) splashViews.add(v);
                    }
                }, false);
            }

            // These are required by the interface and do nothing.
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
    }

    @Test
    public void startShowsFirstRunLineBindsMusicQueuesStartJobWritesFirstRunAndOpensLevels() throws Exception {
        MusicTest.freshProcess();
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        // Waits up to 10000 ms for the levels list, whose presence means the splash has already
        // given way.
        host.await(10000, () -> host.view("levels_recycle_view") != null);
        TextView status = splashViews.get(0).findViewById(R.id.splash_text_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(app.getString(R.string.splash_first_run), status.getText().toString());

        assertTrue(((BaseActivity) host.activity).musicService.player.isPlaying());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // get(0) needs at least one pending job, else it throws IndexOutOfBoundsException.
        assertEquals(StartAppJobService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.getBoolean("ftsp", false));
        assertEquals(44, prefs.getInt("lastvcode", 0));

        // A second start, with "ftsp" set: the splash shows no first-run line.
        MusicTest.freshProcess();
        Host again = new Host();
        again.await(10000, () -> again.view("levels_recycle_view") != null);
        // The same hook catches the second launch's splash, so it sits at index 1.
        assertEquals(View.GONE, splashViews.get(1).findViewById(R.id.splash_text_status).getVisibility());
    }
}
