/*
 * Opens the settings screen from the levels screen before each test and checks what each control
 * stores or starts: the toggles, the board colour and audio theme dialogs, feedback, rating, more
 * games and back. Results are read from default preferences, toasts, the music player and the
 * intents Robolectric queues. setUp resets the app's static caches through MusicTest.freshProcess,
 * and tearDown forgets cached settings, so each test starts from preferences alone.
 */
package com.welnora.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.Checkable;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.levels.GameRepository;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs of the settings screen, reached from the levels screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Host host;
    /**
     * The same object as host.activity, cast to reach musicService.
     */
    BaseActivity activity;
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void openSettings() throws Exception {
        MusicTest.freshProcess();
        host = new Host();
        activity = (BaseActivity) host.activity;
        // The levels screen must be up before its settings button can be tapped.
        host.await(10000, () -> host.view("levels_button_settings") != null);
        host.tap("levels_button_settings");
    }

    @After
    public void tearDown() {
        MusicTest.forgetSettings();
    }

    @Test
    public void togglesSaveSettingsShowToastsAndPauseOrResumeMusic() throws Exception {
        // Music starts on, so the first tap turns it off and pauses the player.
        host.tap("settings_toggleButton_music");
        assertFalse(prefs.getBoolean("music_setting", true));
        assertEquals("Music off", host.toast());
        assertFalse(activity.musicService.player.isPlaying());
        host.tap("settings_toggleButton_music");
        assertTrue(prefs.getBoolean("music_setting", false));
        assertEquals("Music on", host.toast());
        assertTrue(activity.musicService.player.isPlaying());

        host.tap("settings_toggleButton_sound");
        assertFalse(prefs.getBoolean("sound_setting", true));
        assertEquals("Sound off", host.toast());
        host.tap("settings_toggleButton_vibration");
        // Vibration starts off, so one tap turns it on.
        assertTrue(prefs.getBoolean("vibration_setting", false));
        assertEquals("Vibration on", host.toast());

        // Resetting caches and opening settings again makes the toggles show what was saved: music
        // on, sound off, vibration on.
        MusicTest.freshProcess();
        openSettings();
        assertEquals(List.of(true, false, true), List.of(checked("settings_toggleButton_music"),
                checked("settings_toggleButton_sound"), checked("settings_toggleButton_vibration")));
    }

    private boolean checked(String toggle) {
        return ((Checkable) host.view(toggle)).isChecked();
    }

    @Test
    public void boardColourDialogCyclesNineColoursAndSavesThem() throws Exception {
        host.tap("settings_button_background");
        // Colour 0 is shown first.
        assertEquals(color(0), swatch());
        // Previous from 0 wraps to 8, the last of nine; next twice from 8 goes to 0, then 1.
        host.tap("settings_color_board_selector_previous");
        assertEquals(8, prefs.getInt("colorpref", -1));
        assertEquals(color(8), swatch());
        host.tap("settings_color_board_selector_next");
        host.tap("settings_color_board_selector_next");
        assertEquals(1, prefs.getInt("colorpref", -1));
        assertEquals(color(1), swatch());
    }

    private int swatch() {
        return ((ColorDrawable) host.view("settings_color_board_selector_color").getBackground()).getColor();
    }

    private static int color(int theme) {
        // The expected colours come from ErrorLogger.backgroundColors, indexed by the saved
        // colorpref.
        return Color.parseColor(logging.ErrorLogger.backgroundColors[theme]);
    }

    @Test
    public void audioThemeDialogCyclesSoundAndMusicThemesAndChangesTrack() throws Exception {
        // Clicked on the view itself; pass then gives the dialog time to come up.
        activity.findViewById(R.id.settings_button_audio_theme).performClick();
        host.pass(100);
        assertEquals("Classic", ((TextView) host.view("settings_theme_sound_selector_text")).getText().toString());
        // Sound themes wrap as well: previous from Classic saves 2, Kids.
        host.tap("settings_theme_sound_selector_previous");
        assertEquals(2, prefs.getInt("soundthemepref", -1));
        assertEquals("Kids", ((TextView) host.view("settings_theme_sound_selector_text")).getText().toString());
        // Music next saves 1, Relax, and the service switches to music_relax and keeps playing.
        host.tap("settings_theme_music_selector_next");
        assertEquals(1, prefs.getInt("musicthemepref", -1));
        assertEquals("Relax", ((TextView) host.view("settings_theme_music_selector_text")).getText().toString());
        assertEquals(R.raw.music_relax, shadowOf(activity.musicService.player).getSourceResId());
        assertTrue(activity.musicService.player.isPlaying());
    }

    @Test
    public void feedbackYesOpensMailAndNoDoesNothing() throws Exception {
        // No starts nothing; Yes starts a chooser holding a mailto SENDTO intent.
        host.tap("settings_button_feedback");
        ((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.pass(100);
        assertNull(shadowOf(app).getNextStartedActivity());
        host.tap("settings_button_feedback");
        ((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pass(100);
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void rateDialogAfterEnoughGamesSendsFiveStarsToTheStoreAndFewerToMail() throws Exception {
        // gamesPlayed is set to 4, and back plus settings reopens the screen with that value.
        GameRepository.gamesPlayed = 4;
        host.back();
        host.tap("levels_button_settings");
        host.tap("settings_button_rank");
        AlertDialog dialog = (AlertDialog) host.dialog();
        // Send stays disabled until stars are picked.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((RatingBar) host.view("rank_message_ratingBar")).setRating(3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pass(100);
        // Three stars go to mail through a chooser.
        assertEquals(Intent.ACTION_SENDTO, ((Intent) shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        host.tap("settings_button_rank");
        ((RatingBar) host.view("rank_message_ratingBar")).setRating(5);
        ((AlertDialog) host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pass(100);
        // Five stars open the store page.
        assertEquals("market://details?id=com.welnora.jigsaw", shadowOf(app).getNextStartedActivity().getDataString());
        // Rating from settings sets both settings_rate and ranked.
        assertTrue(prefs.getBoolean("settings_rate", false) && prefs.getBoolean("ranked", false));
    }

    @Test
    public void moreGamesOpensTheStorePage() throws Exception {
        host.tap("settings_button_moreGames");
        Intent store = shadowOf(app).getNextStartedActivity();
        // A VIEW intent on the same levels_more_games_url string the levels list uses.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.levels_more_games_url), store.getDataString());
    }

    @Test
    public void backReturnsToTheLevels() throws Exception {
        // Back returns to the levels list.
        host.tap("settings_button_back");
        assertNotNull(host.view("levels_recycle_view"));
    }
}
