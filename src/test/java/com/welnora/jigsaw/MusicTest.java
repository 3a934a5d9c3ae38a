/*
 * Checks music and sound under Robolectric: the looping theme track, pause and resume, pausing on
 * the home key and when the screen is off, and one-shot sounds that play only while sound is on.
 * Every test resets the app's static caches first through freshProcess, which LevelsTest and
 * SettingsTest also call. The tests record each MediaPlayer created so that sounds can be counted.
 */
package com.welnora.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.PowerManager;
import androidx.core.app.JobIntentService;
import androidx.test.platform.app.InstrumentationRegistry;
import app.levels.AudioController;
import app.levels.GameRepository;
import com.welnora.jigsaw.services.MusicService;
import database.DatabaseHelper;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Music and sound: MusicService, the home-key watcher, screen off, one-shot sounds. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Filled by the ShadowMediaPlayer create listener set in setUp; each sound played makes one
     * player.
     */
    final List<MediaPlayer> created = new ArrayList<>();

    /** A new process: the app's cached settings and counters are gone. */
    static void freshProcess() {
        forgetSettings();
        // Nulled so no count, flag or level number from an earlier test is reused.
        GameRepository.gamesPlayed = null;
        GameRepository.rotateEnabled = null;
        GameRepository.levelDevice = null;
        GameRepository.rankedCache = null;
        // The open database is closed before the singleton is dropped. JobIntentService's static
        // map of work enqueuers is then cleared by reflection, so enqueuers made for an earlier
        // Application are not reused.
        if (DatabaseHelper.instance != null) DatabaseHelper.instance.close();
        DatabaseHelper.instance = null;
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
    }

    @After
    public void tearDown() {
        forgetSettings();
    }

    /** Leaves no cached setting (sound off, a theme) to the next test. */
    static void forgetSettings() {
        // Nulled so cached sound, music and theme settings are not carried into the next test.
        AudioController.instance = null;
        GameRepository.instance = null;
        GameRepository.prefsLoaded = null;
    }

    @Before
    public void setUp() {
        freshProcess();
        // Runs for every player the shadow creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
    }

    @Test
    public void serviceLoopsThemeTrackPausesResumesAndStaysSilentOnThemeChangeWhileOff() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        // musicService is null until the service is bound, so the test waits for it.
        host.await(10000, () -> ((BaseActivity) host.activity).musicService != null);
        MusicService service = ((BaseActivity) host.activity).musicService;
        assertTrue(service.player.isPlaying() && service.player.isLooping());
        // By default the service loops music_classic.
        assertEquals(R.raw.music_classic, shadowOf(service.player).getSourceResId());
        service.pauseMusic();
        assertFalse(service.player.isPlaying());
        service.resumeMusic();
        assertTrue(service.player.isPlaying());

        // With music off, a theme change leaves the service with no player.
        AudioController.getInstance().setMusicEnabled(app, false);
        AudioController.setMusicTheme(service, app, 1);
        assertNull(service.player);
    }

    @Test
    public void homeKeyAndScreenOffPauseMusicAndResumeRestartsIt() throws Exception {
        Host host = new Host();
        BaseActivity activity = (BaseActivity) host.activity;
        host.await(10000, () -> activity.musicService != null);
        assertTrue(activity.musicService.player.isPlaying());
        // The system broadcast with reason homekey pauses the music.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        host.pass(50);
        assertFalse(activity.musicService.player.isPlaying());

        // A pause and resume with the screen on restarts the music; with the screen off, a pause
        // stops it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertTrue(activity.musicService.player.isPlaying());
        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        assertFalse(activity.musicService.player.isPlaying());
    }

    @Test
    public void soundsPlayOnlyWhileSoundIsOn() throws Exception {
        Host host = new Host();
        host.await(10000, () -> host.view("levels_button_settings") != null);
        host.tap("levels_button_settings");
        // The first tap turns sound off.
        host.tap("settings_toggleButton_sound");
        // Players made before this point are not counted.
        created.clear();
        AudioController.getInstance().playSound(host.activity, R.raw.snap);
        assertTrue(created.isEmpty());

        host.tap("settings_toggleButton_sound");
        AudioController.getInstance().playSound(host.activity, R.raw.snap);
        assertEquals(1, created.size());
        assertTrue(created.get(0).isPlaying());
        // After about a second the sound's player has reached END, which ShadowMediaPlayer uses
        // for a released player.
        host.pass(1100);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(created.get(0)).getState());
    }
}
