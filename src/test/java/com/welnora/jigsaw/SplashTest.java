package com.welnora.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.welnora.jigsaw.services.MusicService;
import com.welnora.jigsaw.services.StartAppJobService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the start and the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void startBindsMusicQueuesStartJobWritesFirstRunAndOpensLevels() throws Exception {
        MusicTest.freshProcess();
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        host.await(10000, () -> host.view("levels_recycle_view") != null);

        MusicService music = ((BaseActivity) host.activity).musicService;
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
        music.onStartCommand(started, 0, 1);
        assertTrue(music.player.isPlaying());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(StartAppJobService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.getBoolean("ftsp", false));
        assertEquals(44, prefs.getInt("lastvcode", 0));
    }
}
