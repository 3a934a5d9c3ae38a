/*
 * Drives the levels screen through Host and checks what it shows and stores: labels per tab, the
 * remaining-count text, dialogs, toasts, started intents and rows in the levels table. Each test
 * starts from freshProcess, a new Host and a list that has finished loading. save writes game rows
 * straight into the database, and reload rebuilds the screen by going to settings and back so
 * those rows show. Pack tests point the jigsaw.packs.dir property at a temp folder, set a network
 * type, and then wait for lvdevice to reach the last level of the pack.
 */
package com.welnora.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.levels.GameFragment;
import app.levels.GameRepository;
import app.levels.GridSpacingDecoration;
import app.levels.SizeDialogFragment;
import database.DatabaseHelper;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The levels screen: the list and its tabs, tapping a level, rating and sharing, level packs. */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
    /**
     * Recreated in every start; tests reach the activity through host.activity.
     */
    Host host;
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Default preferences, where the tests check rotatepref, ranked, feedback and lvdevice after
     * acting on the screen.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void start() throws Exception {
        // end runs here as well, so no jigsaw.packs.dir left earlier in the same JVM reaches this
        // Host.
        end();
        // Static caches and the database singleton must be reset before the Host is built, or the
        // screen would read values left by the previous test.
        MusicTest.freshProcess();
        host = new Host();
        // Every test begins from a list that has finished loading.
        loaded();
    }

    /** Leaves no pack folder to the next test. */
    @After
    public void end() {
        System.clearProperty("jigsaw.packs.dir");
    }

    void loaded() throws InterruptedException {
        // Called after every rebuild of the screen; tests that read labels or counts right away
        // depend on the loading view having gone.
        host.await(10000, () -> host.view("levels_recycle_view") != null && host.view("levels_loading") == null);
    }

    /** Settings and back: the levels screen is built and loaded again. */
    void reload() throws InterruptedException {
        // Going to settings and back is how the tests make the screen rebuild after changing the
        // database, preferences or GameRepository fields.
        host.tap("levels_button_settings");
        host.back();
        loaded();
    }

    /** A saved game as the app stores it: state 1 finished, 2 incomplete. */
    void save(int level, int size, int state) {
        // id is the zero-based level index, so save(2, ...) is the level labelled 3; rotation is
        // always 0 here.
        ContentValues row = new ContentValues();
        row.put("id", level);
        row.put("size", size);
        row.put("rotation", 0);
        row.put("state", state);
        // Goes through the same DatabaseHelper singleton that rows() reads, so a reload sees the
        // row with no other step.
        DatabaseHelper.getInstance(app).getWritableDatabase().insert("levels", null, row);
    }

    int rows(String where) {
        // where is an SQL condition without the WHERE keyword; null counts every row of levels.
        return (int) android.database.DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance(app).getReadableDatabase(), "levels", where);
    }

    RecyclerView list() {
        return (RecyclerView) host.view("levels_recycle_view");
    }

    View row(int n) throws InterruptedException {
        // Scrolling first makes the RecyclerView bind a holder for n, and pass lets layout run,
        // since findViewHolderForAdapterPosition returns null for a position that is not laid out.
        list().scrollToPosition(n);
        host.pass(30);
        return list().findViewHolderForAdapterPosition(n).itemView;
    }

    /** The text of each row of the list (a level row shows its number), "" for a row without text. */
    List<String> labels() throws InterruptedException {
        List<String> all = new ArrayList<>();
        // The item count is read again on each turn and every row is scrolled into view, so a list
        // of over 600 rows costs one scroll per row.
        for (int n = 0; n < list().getAdapter().getItemCount(); n++) all.add(text(row(n)));
        return all;
    }

    static String text(View v) {
        // Depth-first: the first non-empty text wins, so a row's label is the first TextView in it
        // that has text.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = text(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) return t;
            }
        }
        // Views that are neither a TextView nor a group, such as images, give an empty string.
        return "";
    }

    String labelAt(int n) throws InterruptedException {
        return text(row(n));
    }

    void tapLabel(String label) throws InterruptedException {
        // lastIndexOf because labels repeat. In the unsolved list with saved games ["Incomplete",
        // "2", "Not played", "1", "2", ...], tapLabel("2") taps index 4, the plain level row, not
        // the saved-game row.
        host.item("levels_recycle_view", labels().lastIndexOf(label));
    }

    String shown(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    String message() {
        // Reads the platform message view of the current dialog.
        return ((TextView) host.dialog().findViewById(android.R.id.message)).getText().toString();
    }

    void button(int which) throws InterruptedException {
        ((AlertDialog) host.dialog()).getButton(which).performClick();
        // Lets the click's handlers run before the test checks the result.
        host.pass(100);
    }

    boolean playing() {
        Object f = ((FragmentActivity) host.activity).getSupportFragmentManager().findFragmentById(R.id.base_fragment_frame);
        // Counts as playing only once the frame holds a GameFragment with viewMode 3 whose loading
        // view is gone; tests wait on this after Play.
        return f instanceof GameFragment && ((GameFragment) f).viewMode == 3 && ((GameFragment) f).loadingView.getVisibility() == View.GONE;
    }

    @Test
    public void listShowsSectionsThumbnailsBadgesTabsAndRemainingCount() throws Exception {
        // With no saved rows, all six levels count as left to solve.
        assertEquals("6 levels to solve", shown("levels_text_remaining"));
        // A section header, the six levels, then one More levels row and two More games rows.
        assertEquals(Arrays.asList("Not played", "1", "2", "3", "4", "5", "6", "More levels", "More games", "More games"), labels());
        // Index 8 is the first More games row, which the spacing decoration treats as the start of
        // a section.
        assertTrue(((GridSpacingDecoration) list().getItemDecorationAt(0)).model.sectionIndexes.contains(8));
        // With no finished game, the Finished tab is not shown at all.
        assertNull(host.view("levels_text_selector_won"));
        ImageView thumbnail = row(1).findViewById(R.id.levels_slot_item_preview_thumbnail);
        host.await(5000, () -> thumbnail.getDrawable() != null);
        // No row has a size badge while nothing is saved.
        assertNull(host.view("levels_slot_item_preview_pieces_size"));

        // Level 1 finished at 12 pieces, level 2 incomplete at 24.
        save(0, 12, 1);
        save(1, 24, 2);
        reload();
        // Only the finished game leaves the count, 6 - 1 = 5; the incomplete one still counts.
        assertEquals("5 levels to solve", shown("levels_text_remaining"));
        // Incomplete games come first under their own header, and the Not played section still
        // lists all six levels, level 1 included.
        List<String> unsolved = Arrays.asList("Incomplete", "2", "Not played", "1", "2", "3", "4", "5", "6", "More levels", "More games", "More games");
        assertEquals(unsolved, labels());
        // Row 1 is the saved game of level 2, so it carries a size badge.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.levels_slot_item_preview_pieces_size).getVisibility());
        host.tap("levels_text_selector_won");
        // The Finished tab holds only level 1 and has no More levels row.
        assertEquals(Arrays.asList("Finished", "1", "More games", "More games"), labels());
        host.tap("levels_text_selector_all");
        // The All tab lists each saved game beside the plain levels, so 1 and 2 both appear twice.
        assertEquals(Arrays.asList("All", "1", "1", "2", "2", "3", "4", "5", "6", "More levels", "More games", "More games"), labels());
        // Row 11 is the last More games row.
        row(11).findViewById(R.id.level_slot_more_games).performClick();
        // getNextStartedActivity takes the intent off the queue of started activities.
        assertEquals(app.getString(R.string.levels_more_games_url), shadowOf(app).getNextStartedActivity().getDataString());
        host.tap("levels_text_selector_unsolved");
        assertEquals(unsolved, labels());
    }

    @Test
    public void backLeavesTheAppAndSettingsOpensItsScreen() throws Exception {
        host.tap("levels_button_settings");
        // The settings screen is recognised by its back button.
        assertNotNull(host.view("settings_button_back"));
        host.back();
        loaded();
        host.tap("levels_button_back");
        // Back on the levels screen finishes the activity.
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void notPlayedLevelOpensTheSizeDialogWhosePlayStartsTheGame() throws Exception {
        // Level 1 has no saved game, so the size dialog opens.
        tapLabel("1");
        ViewGroup sizes = (ViewGroup) host.view("fragment_sizes_list");
        List<String> counts = new ArrayList<>();
        for (int i = 0; i < sizes.getChildCount(); i++) counts.add(text(sizes.getChildAt(i)));
        // Seven piece counts, each read as its child's first text.
        assertEquals(Arrays.asList("12", "24", "54", "96", "216", "384", "486"), counts);
        host.tap("fragment_size_toggle_rotation");
        // The rotation toggle writes rotatepref at once, before Play is pressed.
        assertTrue(prefs.getBoolean("rotatepref", false));
        host.tap("fragment_size_play");
        // Play with no size picked only shows a toast and starts nothing.
        assertEquals(app.getString(R.string.size_selection_error), host.toast());
        assertFalse(playing());
        sizes.getChildAt(1).performClick();
        // After picking 24 pieces, waits until the preview's drawable is wider than 64 px.
        host.await(5000, () -> ((ImageView) host.view("fragment_size_image")).getDrawable().getIntrinsicWidth() > 64);
        // Kept so its executor can still be checked once the game has started.
        SizeDialogFragment dialog = (SizeDialogFragment) ((FragmentActivity) host.activity).getSupportFragmentManager().findFragmentByTag("sizeDialogFragment");
        host.tap("fragment_size_play");
        host.await(10000, this::playing);
        // The dialog's executor is shut down once the game runs.
        assertTrue(dialog.executorService.isShutdown());
    }

    /** A saved incomplete game of the picked size asks to continue: No starts anew, Yes resumes. */
    @Test
    public void incompleteLevelAsksToContinueNoStartsAnewYesResumes() throws Exception {
        // Level 3 (id 2) has an incomplete save at 12 pieces, the first size in the list.
        save(2, 12, 2);
        // Both answers run against the same level in one test, No before Yes.
        for (int answer : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            tapLabel("3");
            ((ViewGroup) host.view("fragment_sizes_list")).getChildAt(0).performClick();
            host.tap("fragment_size_play");
            assertEquals(app.getString(R.string.levels_continue_message), message());
            button(answer);
            host.await(10000, this::playing);
            // Yes keeps the one saved row for id 2 at size 12; No leaves none, so the new game
            // starts from nothing.
            assertEquals(answer == DialogInterface.BUTTON_POSITIVE ? 1 : 0, rows("id = 2 AND size = 12"));
            // Back from the game returns to the levels list, which loads again.
            host.back();
            loaded();
        }
    }

    @Test
    public void finishedLevelAsksToResetAndYesClearsIt() throws Exception {
        // Level 4 (id 3) finished at 12 pieces.
        save(3, 12, 1);
        reload();
        host.tap("levels_text_selector_won");
        // A finished level asks to reset instead of opening the size dialog.
        tapLabel("4");
        assertEquals(app.getString(R.string.levels_reset_level_message), message());
        button(DialogInterface.BUTTON_POSITIVE);
        loaded();
        // Reset deletes the only saved row, so the table is empty.
        assertEquals(0, rows(null));
        // With no finished game the Finished tab goes away, the list shows the All section at the
        // top, and the count is back to 6.
        assertNull(host.view("levels_text_selector_won"));
        assertEquals("All", labelAt(0));
        assertEquals("6 levels to solve", shown("levels_text_remaining"));
    }

    @Test
    public void rankButtonAfterEnoughGamesRatesFiveStarsInTheStoreFewerByMail() throws Exception {
        assertNull(host.view("levels_button_rank"));
        // Five games played is enough for the rank button; four is not, as the last test shows.
        GameRepository.gamesPlayed = 5;
        for (int stars : new int[]{5, 3}) {
            // Each round clears ranked, feedback and the cached ranked value, or the button would
            // stay hidden after the first rating.
            prefs.edit().remove("ranked").remove("feedback").commit();
            GameRepository.rankedCache = null;
            reload();
            host.tap("levels_button_rank");
            AlertDialog dialog = (AlertDialog) host.dialog();
            // Send stays disabled until a rating is set.
            assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
            ((RatingBar) host.view("rank_message_ratingBar")).setRating(stars);
            assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
            button(DialogInterface.BUTTON_POSITIVE);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Five stars open the store page; fewer stars open a chooser wrapping a mail intent.
            if (stars == 5) assertEquals("market://details?id=com.welnora.jigsaw", next.getDataString());
            else assertEquals(Intent.ACTION_SENDTO, ((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            // Either way both ranked and feedback are set, and the rank button is gone after
            // rating.
            assertTrue(prefs.getBoolean("ranked", false) && prefs.getBoolean("feedback", false));
            assertNull(host.view("levels_button_rank"));
        }
    }

    @Test
    public void shareSendsTheStorePageThroughAChooser() throws Exception {
        host.tap("levels_button_share");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser wraps a plain-text send whose text is the app name followed by its store
        // link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Jigsaw Puzzles https://play.google.com/store/apps/details?id=com.welnora.jigsaw", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A folder of packs as the asset-pack stand-in reads it: apack200 holds levels 100 to 199. */
    File packs() throws Exception {
        // A new temp folder on each call.
        File dir = Files.createTempDirectory("packs").toFile();
        new File(dir, "apack200").mkdirs();
        // Levels 100 to 199 cycle through the six image assets by level % 6; level 103, for
        // example, copies img/1.jpg.
        for (int level = 100; level < 200; level++) {
            try (InputStream in = app.getAssets().open("img/" + level % 6 + ".jpg")) {
                Files.copy(in, new File(dir, "apack200/" + level + ".jpg").toPath());
            }
        }
        // Cleared in end, so no later test sees this folder.
        System.setProperty("jigsaw.packs.dir", dir.getPath());
        return dir;
    }

    void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // A negative type means no connection, so the active network info is null; any other type
        // gives a connected network of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void moreLevelsOnWifiDownloadsThePackAndTheListShowsAndOpensItsLevels() throws Exception {
        packs();
        // On Wi-Fi the download starts without a question.
        network(ConnectivityManager.TYPE_WIFI);
        tapLabel("More levels");
        assertEquals(app.getString(R.string.dlmlv_icon_message), host.toast());
        assertNotNull(host.view("levels_slot_download_level_progressBar"));
        TextView progress = (TextView) host.view("levels_slot_download_level_text");
        // The wait ends once lvdevice reaches 200, the top level of apack200, and no dialog is
        // open.
        host.await(10000, () -> prefs.getInt("lvdevice", 0) == 200 && host.dialog() == null);
        // The progress text ends on the installing message.
        assertEquals(app.getString(R.string.levels_download_installing), progress.getText().toString());
        loaded();
        // The pack is copied under files/assetpacks.
        assertTrue(new File(app.getFilesDir(), "assetpacks/apack200/199.jpg").isFile());
        // 6 + 100 new levels = 106.
        assertEquals("106 levels to solve", shown("levels_text_remaining"));
        List<String> labels = labels();
        // Files are named by zero-based id, so 100.jpg is level 101. Index 0 is the header, so
        // level 6 sits at index 6 and levels 101 and 102 follow it.
        assertEquals(Arrays.asList("6", "101", "102"), labels.subList(6, 9));
        // Level 200 sits at index 106, after the header, 6 levels and 99 pack levels, and the More
        // levels row still follows it.
        assertEquals(Arrays.asList("200", "More levels"), labels.subList(106, 108));
        // Row 7 is level 101, whose thumbnail comes from the downloaded pack.
        ImageView thumbnail = row(7).findViewById(R.id.levels_slot_item_preview_thumbnail);
        host.await(5000, () -> thumbnail.getDrawable() != null);
        // A pack level opens the size dialog like the first six.
        tapLabel("200");
        assertNotNull(host.view("fragment_sizes_list"));
    }

    @Test
    public void connectionNoneShowsAnErrorMobileDataAsksFirst() throws Exception {
        packs();
        // With no connection there is only a toast and no dialog.
        network(-1);
        tapLabel("More levels");
        assertEquals(app.getString(R.string.error_connection), host.toast());
        assertNull(host.dialog());

        // On mobile data a question comes first: No closes it with no download, and Yes starts
        // one.
        network(ConnectivityManager.TYPE_MOBILE);
        tapLabel("More levels");
        assertEquals(app.getString(R.string.dlmlv_celular_data), message());
        button(DialogInterface.BUTTON_NEGATIVE);
        assertNull(host.dialog());
        tapLabel("More levels");
        button(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(host.view("levels_slot_download_level_progressBar"));
        host.await(10000, () -> prefs.getInt("lvdevice", 0) == 200 && host.dialog() == null);
    }

    /** Level 700 is listed but not on disk: tapping it fetches its pack; lvdevice then stops at 754 and "More levels" goes. */
    @Test
    public void levelNotOnDiskDownloadsItsPackAndTheLastPackEndsMoreLevels() throws Exception {
        // With lvdevice at 700, levels up to 700 are listed, but level 700 (file 699.jpg) exists
        // only in apack700 in the source folder.
        File dir = packs();
        new File(dir, "apack700").mkdirs();
        Files.copy(new File(dir, "apack200/100.jpg").toPath(), new File(dir, "apack700/699.jpg").toPath());
        prefs.edit().putInt("lvdevice", 700).commit();
        // Clears the cached level count so the reload reads 700 from preferences.
        GameRepository.levelDevice = null;
        network(ConnectivityManager.TYPE_WIFI);
        reload();
        // Index 606 is the header, 6 levels and 599 pack levels (101 to 699) plus one.
        assertEquals("700", labelAt(606));
        host.item("levels_recycle_view", 606);
        // Tapping a level that is not on disk fetches its pack instead of opening the sizes.
        assertNull(host.view("fragment_sizes_list"));
        // After apack700, lvdevice stops at 754.
        host.await(10000, () -> prefs.getInt("lvdevice", 0) == 754 && host.dialog() == null);
        loaded();
        assertTrue(new File(app.getFilesDir(), "assetpacks/apack700/699.jpg").isFile());
        // Level 754 is followed straight by More games, so the More levels row is gone.
        assertEquals(Arrays.asList("754", "More games"), Arrays.asList(labelAt(660), labelAt(661)));
        host.item("levels_recycle_view", 606);
        // Now on disk, level 700 opens the size dialog.
        assertNotNull(host.view("fragment_sizes_list"));
    }

    @Test
    public void packThatCannotBeHadShowsAnErrorAndAddsNoLevels() throws Exception {
        packs();
        // Points the property at a folder that these tests never create.
        System.setProperty("jigsaw.packs.dir", new File(app.getFilesDir(), "none").getPath());
        network(ConnectivityManager.TYPE_WIFI);
        tapLabel("More levels");
        host.await(10000, () -> host.dialog() == null);
        assertEquals(app.getString(R.string.error_downloading_pack), host.toast());
        // lvdevice stays unset (100 is the default passed here) and the count stays 6.
        assertEquals(100, prefs.getInt("lvdevice", 100));
        assertEquals("6 levels to solve", shown("levels_text_remaining"));
    }

    /** Play on a size whose game was finished deletes that save and starts at once; other sizes' saves stay. */
    @Test
    public void playOnAFinishedSizeStartsAnewWithoutAsking() throws Exception {
        // Level 5 (id 4): finished at 12 pieces, incomplete at 24.
        save(4, 12, 1);
        save(4, 24, 2);
        tapLabel("5");
        ((ViewGroup) host.view("fragment_sizes_list")).getChildAt(0).performClick();
        host.tap("fragment_size_play");
        host.await(10000, this::playing);
        // Only the finished 12-piece row is gone; the 24-piece save stays.
        assertEquals(0, rows("id = 4 AND size = 12"));
        assertEquals(1, rows("id = 4 AND size = 24"));
    }

    @Test
    public void rankButtonNeedsFeedbackLevelGamesAndNoRatingYet() throws Exception {
        // Four games is below what the rank button needs.
        GameRepository.gamesPlayed = 4;
        reload();
        assertNull(host.view("levels_button_rank"));
        GameRepository.gamesPlayed = 5;
        // At five games a stored rating still hides the button; rankedCache is cleared so ranked
        // is read again.
        prefs.edit().putBoolean("ranked", true).commit();
        GameRepository.rankedCache = null;
        reload();
        assertNull(host.view("levels_button_rank"));
    }
}
