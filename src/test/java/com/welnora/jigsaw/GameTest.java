/*
 * Robolectric tests that drive the app through its real screens with simulated taps and drags.
 * They then check the GameFragment's fields, the sounds recorded through ShadowMediaPlayer, the
 * preferences and the database rows. Helpers turn board coordinates into window points (window),
 * bring tray pieces into sight (lowestInTray) and drop pieces where the picture puts them (place),
 * so a test can build joins and a win. Most tests start with open, which sets host; freshProcess
 * clears cached state before each test so that no test depends on another.
 */
package com.welnora.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.levels.GameFragment;
import app.levels.GameRepository;
import app.levels.BorderType;
import app.levels.Edge;
import app.levels.EdgeShape;
import app.levels.LevelState;
import app.levels.PieceGrid;
import app.levels.PieceLayer;
import app.levels.PieceView;
import app.levels.JigsawBoardUtils;
import database.DatabaseHelper;
import exceptions.LevelNotFoundException;
import model.BorderData;
import model.PieceData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The puzzle as a user plays it: the levels list, the size dialog, the board and its menu, the win, save and resume. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameTest {
    /**
     * Set by open, or by a test itself before anything else uses it; null until then.
     */
    Host host;
    /**
     * Label text of the level that tapLevel tapped last. Tests use it to check the opening toast
     * and the finish text, and to reopen the same level.
     */
    String level;
    /**
     * Every player the app creates, recorded by the create listener; played reads this list and
     * then empties it.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * The create listener is installed before any screen opens, so the load sound of the first
     * level is already caught.
     */
    @Before
    public void freshProcess() {
        // Each test is a new process: nothing cached from the test before.
        MusicTest.freshProcess();
        // Sounds are heard by the test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Whether the sound was played since the last call. */
    boolean played(int sound) {
        // A player being created for the resource is what counts, not whether it was started.
        // Clearing the list means each check sees only the sounds made since the previous check.
        boolean was = players.stream().anyMatch(p -> p.getSourceResId() == sound);
        players.clear();
        return was;
    }

    GameFragment game() {
        // Whatever fragment fills the main frame. While the levels list is showing it is not a
        // GameFragment, and this returns null.
        Object f = ((FragmentActivity) host.activity).getSupportFragmentManager().findFragmentById(R.id.base_fragment_frame);
        return f instanceof GameFragment ? (GameFragment) f : null;
    }

    boolean playing() {
        // viewMode 3 alone is not enough: the board can be played only once the loading view is
        // gone. While the level is still loading, viewMode is 2, as the back-while-loading test
        // shows.
        return game() != null && game().viewMode == 3 && game().loadingView.getVisibility() == View.GONE;
    }

    void tapView(View v) throws InterruptedException {
        // The view's centre in window coordinates; a touch that starts and ends at the same point
        // is a tap.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        host.touch(x, y, x, y);
    }

    /** Waits for the levels list and taps the level labelled as given (the first level when null). */
    void tapLevel(String label) throws Exception {
        // The list has to exist and its loading view has to be removed, or the holders below would
        // be empty.
        host.await(10000, () -> host.view("levels_recycle_view") != null && host.view("levels_loading") == null);
        RecyclerView list = (RecyclerView) host.view("levels_recycle_view");
        for (int n = 0; n < list.getAdapter().getItemCount(); n++) {
            // Scrolling to each position lets its holder be bound; a position with no holder yet
            // gives null and is skipped.
            list.scrollToPosition(n);
            host.pass(50);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(n);
            TextView t = h == null ? null : h.itemView.findViewById(R.id.levels_slot_item_preview_thumbnail_id);
            // A null label takes the first bound item that has a thumbnail label.
            if (t != null && (label == null || label.equals(t.getText().toString()))) {
                level = t.getText().toString();
                host.item("levels_recycle_view", n);
                return;
            }
        }
        throw new AssertionError("no level " + label);
    }

    /** In the size dialog: taps a size (index into 12, 24, 54...), rotation if asked, then play. */
    void choose(int size, boolean rotation) throws Exception {
        // The index is the child's position in the sizes list: 0 is 12 pieces and 1 is 24, as the
        // opening test counts.
        tapView(((ViewGroup) host.view("fragment_sizes_list")).getChildAt(size));
        if (rotation) host.tap("fragment_size_toggle_rotation");
        host.tap("fragment_size_play");
    }

    /** Opens the first level with a size and rotation on or off, as a user does. */
    GameFragment open(int size, boolean rotation) throws Exception {
        // Each open starts from a new Host, and the level is then chosen from the levels list.
        host = new Host();
        tapLevel(null);
        choose(size, rotation);
        host.await(20000, this::playing);
        return game();
    }

    /** Opens the first level at 12 pieces and turns grid mode off in the options menu, as a user does. */
    GameFragment openInFreeMode() throws Exception {
        // Size 0 is 12 pieces in four columns and three rows, the layout that the id arithmetic in
        // the tests assumes.
        GameFragment g = open(0, false);
        host.tap("game_options_button");
        host.tap("game_options_grid");
        // Confirms the menu tap reached the view model before any test relies on free placement.
        assertFalse(g.viewModel.grid);
        return g;
    }

    /** The window point of a point of the board. */
    float[] window(GameFragment g, float bx, float by) {
        int[] at = new int[2];
        g.boardContainer.getLocationInWindow(at);
        // The board scales as a whole from its window origin, so scaleX serves both axes. Example:
        // a board at window (0, 100) with scale 2 maps board point (10, 20) to (20, 140).
        float s = g.boardContainer.getScaleX();
        return new float[]{at[0] + bx * s, at[1] + by * s};
    }

    float[] centre(PieceView p) {
        // getX and getY are in the parent's coordinates, the same space that window converts from.
        return new float[]{p.getX() + p.getWidth() / 2f, p.getY() + p.getHeight() / 2f};
    }

    /** Drags a piece by its centre to a point of the board. */
    void drag(GameFragment g, PieceView p, float bx, float by) throws InterruptedException {
        float[] c = centre(p);
        float[] from = window(g, c[0], c[1]), to = window(g, bx, by);
        host.touch(from[0], from[1], to[0], to[1]);
    }

    void tapPiece(GameFragment g, PieceView p) throws InterruptedException {
        // A drag that ends where it started; two of these in a row make the double tap.
        drag(g, p, centre(p)[0], centre(p)[1]);
    }

    /** Whether the piece is well on the screen, clear of the tray's resize handle. */
    boolean inSight(GameFragment g, PieceView p) {
        // Only x is checked, with 60 px kept clear at each side of the window.
        float x = window(g, centre(p)[0], 0)[0];
        return x > 60 && x < host.activity.getWindow().getDecorView().getWidth() - 60;
    }

    PieceView inSight(GameFragment g) {
        // The first tray piece in sight, in tray order; null when none is in sight.
        for (PieceView p : g.boxPieces) if (inSight(g, p)) return p;
        return null;
    }

    /** The tray piece with the lowest id, brought into sight by dragging the tray along. */
    PieceView lowestInTray(GameFragment g) throws InterruptedException {
        // The lowest id is found first, then the tray is dragged along until that piece is in
        // sight, at most 20 times.
        PieceView next = g.boxPieces.get(0);
        for (PieceView p : g.boxPieces) if (p.pieceModel.id < next.pieceModel.id) next = p;
        for (int tries = 0; tries < 20 && !inSight(g, next); tries++) {
            PieceView q = inSight(g);
            // off is how far the target sits from the window's middle. A visible piece is dragged
            // the other way by a third of that, capped at 100 px. Example: off 150 drags a piece
            // 50 px left, which pulls the target left towards the middle.
            float off = window(g, centre(next)[0], 0)[0] - host.activity.getWindow().getDecorView().getWidth() / 2f;
            drag(g, q, centre(q)[0] - Math.signum(off) * Math.min(100, Math.abs(off) / 3), centre(q)[1]);
        }
        return next;
    }

    PieceView onBoard(GameFragment g) {
        // The first piece in g.pieces that is not in the tray, or null while the board is empty.
        for (PieceView p : g.pieces) if (!p.pieceModel.inBox) return p;
        return null;
    }

    /**
     * Drags the tray piece with the lowest id, count times, to where it belongs in the picture, off by a jitter; the
     * picture sits in the middle of the board, or around the piece already there. In this order each piece dropped
     * is next to one placed before it.
     */
    PieceView place(GameFragment g, int count, float jitter) throws InterruptedException {
        // cols and rows are the puzzle's piece grid; cw and ch are the size of one board cell.
        int cols = g.viewModel.width, rows = g.viewModel.height;
        float cw = g.puzzleBoard.bounds.cellWidth, ch = g.puzzleBoard.bounds.cellHeight;
        PieceView p = onBoard(g);
        // With no piece placed yet, the picture's top-left corner is found by centring the picture
        // on the board area. Example: centre 300 and 4 columns of 50 give x0 = 200.
        float x0 = g.boardArea.getX() + g.boardArea.getWidth() / 2f - cols * cw / 2f;
        float y0 = g.boardArea.getY() + g.boardArea.getHeight() / 2f - rows * ch / 2f;
        for (; count > 0 && !g.boxPieces.isEmpty(); count--) {
            if (p != null) {
                // With a piece on the board, the origin is worked back from that piece's centre
                // and its own cell. Example: id 5 in 4 columns is column 1, row 1, so x0 is its
                // centre minus 1.5 cells. The origin therefore follows wherever the last piece
                // landed after snapping.
                x0 = p.getX() + p.getWidth() / 2f - (p.pieceModel.id % cols + .5f) * cw;
                y0 = p.getY() + p.getHeight() / 2f - (p.pieceModel.id / cols + .5f) * ch;
            }
            // p becomes the piece being dragged now, so the next pass places its piece relative to
            // this one.
            p = lowestInTray(g);
            int k = p.pieceModel.id;
            // The jitter shifts the drop right and up, so a nonzero value makes snapping work from
            // slightly off the exact spot.
            drag(g, p, x0 + (k % cols + .5f) * cw + jitter, y0 + (k / cols + .5f) * ch - jitter);
        }
        return p;
    }

    int rows(String sql) {
        // try-with-resources closes the cursor, and getCount is the number of matching rows.
        try (Cursor c = DatabaseHelper.getInstance(host.activity).getReadableDatabase().rawQuery(sql, null)) {
            return c.getCount();
        }
    }

    @Test
    public void opensTheLevelCutIntoShuffledTurnedPiecesInTheTray() throws Exception {
        // Size index 1 with rotation on gives 24 pieces, all still in the tray.
        GameFragment g = open(1, true);
        assertEquals("Level " + level, host.toast());
        assertEquals(24, g.pieces.size());
        assertEquals(24, g.boxPieces.size());
        TreeSet<Integer> ids = new TreeSet<>();
        int turned = 0;
        for (PieceView p : g.pieces) {
            ids.add(p.pieceModel.id);
            assertTrue(p.pieceModel.inBox);
            // Every starting turn is a whole quarter turn, and at least one must be nonzero for
            // the rotation option to show at all.
            assertEquals(0, p.getRotation() % 90, 0);
            if (p.getRotation() != 0) turned++;
        }
        assertEquals(24, ids.size());
        assertTrue(turned > 0);
        // The in-game rotation toggle mirrors the choice made in the size dialog.
        assertTrue(g.rotationToggle.isChecked());
        assertTrue(played(R.raw.load));
    }

    @Test
    public void dragsPiecesAlongTheTrayOutOfItBackAndOffTheBoard() throws Exception {
        GameFragment g = open(0, false);
        // A drag along the tray scrolls it instead of lifting the piece: the first piece moves
        // over 50 px left and the dragged one stays in the box.
        PieceView p = g.boxPieces.get(3);
        float first = g.boxPieces.get(0).getX();
        drag(g, p, centre(p)[0] - 100, centre(p)[1]);
        assertTrue(g.boxPieces.get(0).getX() < first - 50);
        assertTrue(p.pieceModel.inBox);
        // The scroll has moved the pieces, so a piece now in sight is picked afresh.
        p = inSight(g);

        drag(g, p, g.boardArea.getX() + g.boardArea.getWidth() / 2f, g.boardArea.getY() + g.boardArea.getHeight() / 2f);
        assertFalse(g.boxPieces.contains(p));
        assertEquals(PieceLayer.IN_BOARD, p.pieceModel.state);
        assertTrue(played(R.raw.placed));

        // Dropped at a visible tray piece's x and at the tray's middle height, the piece goes back
        // into the tray.
        drag(g, p, centre(inSight(g))[0], g.gameBox.getY() + g.gameBox.getHeight() / 2f);
        assertTrue(g.boxPieces.contains(p));
        assertEquals(PieceLayer.IN_BOX, p.pieceModel.state);
        assertTrue(played(R.raw.in_box));

        PieceView q = inSight(g);
        // Dropped 5 px below the board area, the piece returns to the tray with the out-of-board
        // sound.
        drag(g, q, g.boardArea.getX() + g.boardArea.getWidth() / 2f, g.boardArea.getY() + g.boardArea.getHeight() + 5);
        assertTrue(g.boxPieces.contains(q));
        assertTrue(q.pieceModel.inBox);
        assertTrue(played(R.raw.out_of_board));
    }

    @Test
    public void snapsMatchingEdgesWithinReachAndMovesJoinedPiecesTogether() throws Exception {
        GameFragment g = openInFreeMode();
        // The first piece goes exactly on its spot; the loop after it drops more pieces with a 3
        // px jitter until the latest one joins a group.
        PieceView b = place(g, 1, 0);
        while (b.linkedPieces.size() == 1) b = place(g, 1, 3);
        assertTrue(played(R.raw.snap));
        // The first group member other than b.
        PieceView a = b.linkedPieces.get(0) == b ? b.linkedPieces.get(1) : b.linkedPieces.get(0);
        int da = b.pieceModel.id - a.pieceModel.id;
        // In four columns, two cells differ by id % 4 and id / 4. Example: a = 1 and b = 5 give dx
        // 0, dy one cell height and da 4.
        float dx = (b.pieceModel.id % 4 - a.pieceModel.id % 4) * g.puzzleBoard.bounds.cellWidth;
        float dy = (b.pieceModel.id / 4 - a.pieceModel.id / 4) * g.puzzleBoard.bounds.cellHeight;
        assertEquals(dx, b.getX() - a.getX(), 0.01);
        assertEquals(dy, b.getY() - a.getY(), 0.01);
        // A da of ±1 or ±4 means the two pieces are direct neighbours, side by side or one above
        // the other.
        assertTrue(da == 1 || da == -1 || da == 4 || da == -4);

        // Towards the middle of the board, which is where a group can go.
        float ax = a.getX(), step = centre(a)[0] < g.boardArea.getX() + g.boardArea.getWidth() / 2f ? 30 : -30;
        drag(g, a, centre(a)[0] + step, centre(a)[1] + 20);
        // The dragged piece follows the finger to within a pixel and b keeps the same offset from
        // it, so the group moved as one.
        assertEquals(ax + step, a.getX(), 1);
        assertEquals(dx, b.getX() - a.getX(), 0.01);
        assertEquals(dy, b.getY() - a.getY(), 0.01);
    }

    @Test
    public void gridModeAlignsPiecesToCellsAndJoinsNeighbours() throws Exception {
        GameFragment g = open(0, false);
        // Grid mode is on by default.
        assertTrue(g.gridToggle.isChecked());
        PieceView a = place(g, 1, 0);
        float x = a.getX(), y = a.getY();
        // A small move off the cell is pulled back to the same cell, to within a hundredth of a
        // pixel.
        drag(g, a, centre(a)[0] + 20, centre(a)[1] - 25);
        assertEquals(x, a.getX(), 0.01);
        assertEquals(y, a.getY(), 0.01);

        // Pieces are then dropped 15 px off their spots until one joins; in grid mode the joined
        // pieces still keep their picture offsets.
        PieceView b = a;
        while (b.linkedPieces.size() == 1) b = place(g, 1, 15);
        PieceView c = b.linkedPieces.get(0) == b ? b.linkedPieces.get(1) : b.linkedPieces.get(0);
        assertEquals((b.pieceModel.id % 4 - c.pieceModel.id % 4) * g.puzzleBoard.bounds.cellWidth, b.getX() - c.getX(), 0.01);
        assertEquals((b.pieceModel.id / 4 - c.pieceModel.id / 4) * g.puzzleBoard.bounds.cellHeight, b.getY() - c.getY(), 0.01);
        // Snapped by its last piece onto its own taken cells, the group moves to free ones, and each piece's cell follows it.
        PieceView last = b.linkedPieces.get(b.linkedPieces.size() - 1);
        g.pieceGrid.snapPiece(g, last);
        for (PieceView m : b.linkedPieces) {
            // Each member's cell points back to that member, and the offsets between cells equal
            // the pixel offsets divided by the cell size.
            assertSame(m, g.pieceGrid.cells[m.pieceModel.gridX][m.pieceModel.gridY]);
            assertEquals(Math.round((m.getX() - last.getX()) / g.puzzleBoard.bounds.cellWidth), m.pieceModel.gridX - last.pieceModel.gridX);
            assertEquals(Math.round((m.getY() - last.getY()) / g.puzzleBoard.bounds.cellHeight), m.pieceModel.gridY - last.pieceModel.gridY);
        }

        // A piece dropped on a taken cell goes to a free one beside it.
        PieceView d = inSight(g);
        // d is dropped on a's centre, whose cell is already taken.
        drag(g, d, centre(a)[0], centre(a)[1]);
        assertFalse(d.pieceModel.inBox);
        for (PieceView other : g.pieces) {
            if (other != d && !other.pieceModel.inBox) {
                // No two board pieces may share an exact position.
                assertFalse(other.getX() == d.getX() && other.getY() == d.getY());
            }
        }
        // d's offset from a must be a whole number of cells on both axes.
        float cells = (d.getX() - a.getX()) / g.puzzleBoard.bounds.cellWidth;
        assertEquals(Math.round(cells), cells, 0.01);
        cells = (d.getY() - a.getY()) / g.puzzleBoard.bounds.cellHeight;
        assertEquals(Math.round(cells), cells, 0.01);
    }

    @Test
    public void doubleTapTurnsAPieceByAQuarter() throws Exception {
        GameFragment g = open(0, true);
        // Opened with rotation on, so a double tap can turn the piece.
        PieceView p = place(g, 1, 0);
        float before = p.getRotation();
        tapPiece(g, p);
        tapPiece(g, p);
        // Example: 270 before gives 0 after. The model's rotation follows the view's.
        assertEquals((before + 90) % 360, p.getRotation(), 0);
        assertEquals(p.getRotation(), p.pieceModel.rotation, 0);
    }

    @Test
    public void optionsMenuTogglesZoomPinchPanningImagesGridRotationAndEdgesFirst() throws Exception {
        GameFragment g = open(0, false);
        float scale = g.boardContainer.getScaleX();
        host.tap("game_options_zoom_plus");
        // The wait before reading the scale lets the zoom settle.
        host.pass(1000);
        assertTrue(g.boardContainer.getScaleX() > scale);
        // Focus returns the board to its fitted scale.
        host.tap("game_options_zoom_focus");
        host.pass(1000);
        assertEquals(scale, g.boardContainer.getScaleX(), 0.01);

        host.tap("game_options_button");
        assertEquals(View.VISIBLE, g.optionsMenuBg.getVisibility());
        // Choosing an option closes the menu; the pinch item turns off GameContainerView's
        // pinchZoom.
        host.tap("game_options_pinch");
        assertEquals(View.INVISIBLE, g.optionsMenuBg.getVisibility());
        assertFalse(g.gameContainer.pinchZoom);

        float tx = g.boardContainer.getTranslationX();
        // With panning on, a one-finger drag from (250, 150) to (200, 130) moves the board. After
        // the panning item is tapped, the same drag leaves the board where it is.
        host.touch(250, 150, 200, 130);
        assertNotEquals(tx, g.boardContainer.getTranslationX(), 0.5);
        tx = g.boardContainer.getTranslationX();
        host.tap("game_options_button");
        host.tap("game_options_panning");
        host.touch(250, 150, 200, 130);
        assertEquals(tx, g.boardContainer.getTranslationX(), 0.01);

        host.tap("game_options_button");
        host.tap("game_options_bg_image");
        // The background image is turned on and the ghost image is attached to a parent.
        assertTrue(g.viewModel.imageBackground);
        assertNotNull(g.puzzleBoard.ghostImage.getParent());

        int views = g.gameContainer.getChildCount();
        host.tap("game_options_button");
        host.tap("game_options_image");
        // Viewing the image adds one child to the game container, and a tap on that child removes
        // it again.
        assertEquals(views + 1, g.gameContainer.getChildCount());
        tapView(g.gameContainer.getChildAt(views));
        assertEquals(views, g.gameContainer.getChildCount());

        host.tap("game_options_button");
        host.tap("game_options_grid");
        assertFalse(g.viewModel.grid);

        host.tap("game_options_button");
        host.tap("game_options_rotation");
        // The rotation item sets both the fragment's levelRotation and the view model's rotation.
        assertTrue(g.levelRotation);
        assertTrue(g.viewModel.rotation);

        host.tap("game_options_button");
        host.tap("game_options_corners");
        // Edges first: scanning the tray in order, no edge or corner piece may follow an inner
        // piece (type 3), and at least one inner piece must be present.
        boolean inner = false;
        for (PieceView p : g.boxPieces) {
            if (p.pieceModel.type == 3) inner = true;
            else assertFalse(inner);
        }
        assertTrue(inner);
    }

    @Test
    public void winningInFreeModePlaysTheSoundCountsTheGameSavesAndShowsTheLevel() throws Exception {
        GameFragment g = openInFreeMode();
        // Twelve pieces dropped with no jitter fill the 12-piece picture in free mode and win the
        // level.
        place(g, 12, 0);
        host.await(5000, () -> host.view("game_finish_text_level") != null);
        // The finish overlay names the level as # followed by its label.
        assertEquals("#" + level, ((TextView) host.view("game_finish_text_level")).getText().toString());
        assertTrue(played(R.raw.def_win));
        // The win counts one game in gamesPlayed in the default preferences.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(host.activity).getInt("gamesPlayed", 0));
        // The save leaves one levels row with state 1 and no piece row in the tray.
        assertEquals(1, rows("SELECT * FROM levels WHERE state = 1"));
        assertEquals(0, rows("SELECT * FROM pieces WHERE inbox = 1"));

        // The levels button on the finish overlay leads back to the list.
        host.tap("game_finish_button_levels");
        host.await(5000, () -> host.view("levels_recycle_view") != null);
    }

    /** Two fingers either side of a window point, spread from one distance to another, as a device reports them. */
    void pinch(float x, float y, float from, float to) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        // Pointer index 1 goes into the action's index bits. With an ACTION_POINTER_INDEX_SHIFT of
        // 8 this is 256, so the second finger's down is ACTION_POINTER_DOWN (5) | 256 = 261.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        host.top().dispatchTouchEvent(fingers(down, MotionEvent.ACTION_DOWN, 1, x, y, from));
        host.top().dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_DOWN | second, 2, x, y, from));
        // Ten moves, with a pass of 16 before each, spread the fingers evenly: from 100 to 350 the
        // span grows by 25 px per move.
        for (int i = 1; i <= 10; i++) {
            host.pass(16);
            host.top().dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, 2, x, y, from + (to - from) * i / 10));
        }
        // The second finger lifts before the first, as on a device.
        host.top().dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_UP | second, 2, x, y, to));
        host.top().dispatchTouchEvent(fingers(down, MotionEvent.ACTION_UP, 1, x, y, to));
        host.pass(100);
    }

    MotionEvent fingers(long down, int action, int count, float x, float y, float span) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        // Finger 0 sits span / 2 left of x and finger 1 sits span / 2 right of it, so their
        // distance is span. Example: span 100 at x 200 puts them at 150 and 250.
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = x + (i == 0 ? -span : span) / 2;
            at[i].y = y;
        }
        // Every event of one gesture shares the same down time.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, ids, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void pinchZoomsInAndStaysOneFingerPansAndFlingsTheBoardAndADoubleTapFitsItBack() throws Exception {
        GameFragment g = open(0, false);
        View board = g.boardContainer;
        float fit = board.getScaleX(), x = board.getX(), y = board.getY();
        // The pinch centre is the middle of the board area's width at a third of its height, in
        // window coordinates.
        float[] mid = window(g, g.boardArea.getX() + g.boardArea.getWidth() / 2f, g.boardArea.getY() + g.boardArea.getHeight() / 3f);
        // Spreading the fingers from 100 to 350 px zooms in, and once settled the scale must stay
        // above 1.3 times the fitted scale.
        pinch(mid[0], mid[1], 100, 350);
        host.pass(1000);
        assertTrue(board.getScaleX() > fit * 1.3f);

        // A slow short drag moves the board with the finger; a quick long one flings it on past the finger.
        float bx = board.getX(), by = board.getY();
        // A slow drag of 12 by 8 px moves the board by exactly that much, within half a pixel,
        // with no fling.
        host.touch(mid[0], mid[1], mid[0] - 12, mid[1] - 8);
        assertEquals(bx - 12, board.getX(), 0.5);
        assertEquals(by - 8, board.getY(), 0.5);
        bx = board.getX();
        host.touch(mid[0], mid[1], mid[0] - 150, mid[1]);
        // A 150 px drag has to move the board over 170 px, the rest coming from the fling.
        assertTrue(board.getX() < bx - 170);

        // Two taps on one spot make a double tap, which fits the board back to its first scale and
        // place.
        host.touch(mid[0], mid[1], mid[0], mid[1]);
        host.touch(mid[0], mid[1], mid[0], mid[1]);
        host.pass(1000);
        assertEquals(fit, board.getScaleX(), 0.01);
        assertEquals(x, board.getX(), 1);
        assertEquals(y, board.getY(), 1);
    }

    @Test
    public void theTrayFlingsOnAfterAQuickDragAndGrowsByItsHandle() throws Exception {
        GameFragment g = open(0, false);
        // Scrolled by a quick drag of a piece along it, the tray moves on past the finger.
        PieceView first = g.boxPieces.get(0), p = g.boxPieces.get(4);
        float x = first.getX();
        drag(g, p, centre(p)[0] - 100, centre(p)[1]);
        assertTrue(first.getX() < x - 130);

        int[] at = new int[2];
        g.gameBoxZoom.getLocationInWindow(at);
        // The centre of the tray's resize handle, in window coordinates.
        float hx = at[0] + g.gameBoxZoom.getWidth() / 2f, hy = at[1] + g.gameBoxZoom.getHeight() / 2f;
        int tray = g.gameBox.getHeight();
        float scale = first.getScaleX();
        // Dragging the handle up by 100 px makes the tray taller and scales its pieces up.
        host.touch(hx, hy, hx, hy - 100);
        assertTrue(g.gameBox.getHeight() > tray);
        assertTrue(first.getScaleX() > scale);
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    public void inLandscapeADragAlongTheTrayScrollsItDown() throws Exception {
        GameFragment g = open(0, false);
        // A finger on the tray itself, between pieces, reaches the tray's own listener.
        PieceView first = g.boxPieces.get(0);
        // x is the middle of the tray's width in its own coordinates, because the events go
        // straight to gameBox.
        float y = first.getY(), x = g.gameBox.getWidth() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Down at y 300, a move to y 200 at 400 ms and the lift at 800 ms, all sent to the tray
        // directly.
        g.gameBox.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 300, 0));
        g.gameBox.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_MOVE, x, 200, 0));
        g.gameBox.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 800, android.view.MotionEvent.ACTION_UP, x, 200, 0));
        host.pass(100);
        // The first piece must move up by more than 50 px along with the finger.
        assertTrue(first.getY() < y - 50);
    }

    TreeSet<Integer> group(PieceView p) {
        TreeSet<Integer> ids = new TreeSet<>();
        // The sorted ids of the piece's group, so the order of linkedPieces does not matter.
        for (PieceView q : p.linkedPieces) ids.add(q.pieceModel.id);
        return ids;
    }

    /** Each piece's place, turn, tray slot and group, by id. */
    Map<Integer, String> board(GameFragment g) {
        Map<Integer, String> state = new TreeMap<>();
        for (PieceView p : g.pieces) {
            // Tray pieces are recorded by tray slot and board pieces by position, both with their
            // turn and group, so equal maps mean an identical game.
            state.put(p.pieceModel.id, (p.pieceModel.inBox ? "tray " + g.boxPieces.indexOf(p) : "board " + p.getX() + "," + p.getY())
                    + " turned " + p.getRotation() + " group " + group(p));
        }
        return state;
    }

    @Test
    public void pausingSavesAndReopeningRestoresPiecesGroupsTurnsAndTray() throws Exception {
        GameFragment g = open(0, false);
        // Pieces go exactly on their spots until one of them joins a group.
        PieceView b = place(g, 1, 0);
        while (b.linkedPieces.size() == 1) b = place(g, 1, 0);
        host.tap("game_options_button");
        // Rotation is turned on in the menu, because the level was opened without it.
        host.tap("game_options_rotation");
        tapPiece(g, b);
        tapPiece(g, b);
        // b started unturned, so the double tap brings it to 90.
        assertEquals(90, b.getRotation(), 0);
        Map<Integer, String> before = board(g);
        // The wait below counts rows at 90 degrees equal to the size of b's group, so the whole
        // group has to turn together.
        int placed = 12 - g.boxPieces.size(), turned = b.linkedPieces.size();

        // Pausing the activity starts the save, and the wait ends once the turned rows are
        // written.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(host.activity);
        host.await(5000, () -> rows("SELECT * FROM pieces WHERE rotation = 90") == turned);
        assertEquals(placed, rows("SELECT * FROM pieces WHERE inbox = 0"));
        // The activity is resumed before leaving through the menu's back item and reopening the
        // same level by its label.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(host.activity);

        host.tap("game_options_button");
        host.tap("game_options_back");
        tapLevel(level);
        host.await(20000, this::playing);
        // The reloaded game must match the earlier one piece for piece.
        assertEquals(before, board(game()));
    }

    @Test
    public void backFromTheGameSavesAndGoesToTheLevelsListAndTheResumedLevelIsWonInFreeMode() throws Exception {
        GameFragment g = openInFreeMode();
        // Five of the twelve pieces are placed before going back.
        place(g, 5, 0);
        host.back();
        host.await(5000, () -> host.view("levels_recycle_view") != null);
        // Going back saves the level: one levels row, 5 pieces out of the tray and 7 still in it.
        assertEquals(1, rows("SELECT * FROM levels"));
        assertEquals(5, rows("SELECT * FROM pieces WHERE inbox = 0"));
        assertEquals(7, rows("SELECT * FROM pieces WHERE inbox = 1"));

        tapLevel(level);
        host.await(20000, this::playing);
        // Free mode is restored along with the save.
        assertFalse(game().viewModel.grid);
        // The 7 pieces left complete the picture and the finish overlay appears.
        place(game(), 7, 0);
        host.await(5000, () -> host.view("game_finish_text_level") != null);
    }

    @Test
    public void anActivityRestoredFromItsSavedStateKeepsTheLevelSizeAndRotation() throws Exception {
        open(1, true);
        Bundle state = new Bundle();
        ((BaseActivity) host.activity).onSaveInstanceState(state);
        // The saved instance state has to carry the size and rotation into a newly built activity.
        ActivityController<BaseActivity> restored = Robolectric.buildActivity(BaseActivity.class).setup(state);
        assertEquals(24, restored.get().levelSize);
        assertTrue(restored.get().levelRotation);
        // The extra activity is paused, stopped and destroyed before the test ends.
        restored.pause().stop().destroy();
    }

    @Test
    public void backWhileTheLevelIsStillLoadingGoesToTheLevelsListWithoutSaving() throws Exception {
        host = new Host();
        tapLevel(null);
        tapView(((ViewGroup) host.view("fragment_sizes_list")).getChildAt(6));
        // Play, and back before the main looper can take the finished board: the level is still loading.
        host.view("fragment_size_play").performClick();
        // Idling the main looper once runs the UI work queued so far, but the board is not
        // finished yet, so viewMode is still 2.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, game().viewMode);
        host.back();
        host.await(20000, () -> host.view("levels_recycle_view") != null);
        // Leaving while the level loads writes no levels row.
        assertEquals(0, rows("SELECT * FROM levels"));
    }

    // The rules the jobs rest on, on the pieces of a level opened as above.

    PieceView piece(GameFragment g, int id) {
        // Returns null when no piece has that id.
        for (PieceView p : g.pieces) if (p.pieceModel.id == id) return p;
        return null;
    }

    @Test
    public void edgesJoinOnTheSameFitTurnAndOppositeTabsAndAJoinClosesTheEdgesItMakesAdjacent() throws Exception {
        GameFragment g = open(0, false);
        PieceView p0 = piece(g, 0), p1 = piece(g, 1), p4 = piece(g, 4), p5 = piece(g, 5);
        // A border index is its side minus one: [0] top, [1] right, [2] bottom and [3] left. In
        // four columns piece 1 lies right of 0, and pieces 4 and 5 lie below 0 and 1.
        Edge right0 = p0.borders[1], left1 = p1.borders[3];
        assertTrue(right0.canConnect(left1));
        assertTrue(left1.canConnect(right0));
        // A right side never fits another right side.
        assertFalse(right0.canConnect(p1.borders[1]));
        BorderData same = right0.edgeData;
        // A left side with right0's own fitId and type still fails, because the two sides of a
        // join need opposite tab types.
        assertFalse(right0.canConnect(new Edge(p1, p1, new BorderData(4, same.fitId, 1, 0, same.borderType))));
        // Turning p1 a quarter stops the fit until p1 is turned back.
        p1.setRotation(90);
        assertFalse(right0.canConnect(left1));
        p1.setRotation(0);

        right0.connect(g, left1);
        // After 0–1 and 0–4 join, piece 4's right side is still open, because piece 5 is not part
        // of the group yet.
        p0.borders[2].connect(g, p4.borders[0]);
        assertNull(p4.borders[1].linked);
        p1.borders[2].connect(g, p5.borders[0]);
        // Joining 1–5 makes 4 and 5 neighbours within the group, and the sides they share are
        // closed as well.
        assertSame(p5.borders[3], p4.borders[1].linked);
        assertEquals(new TreeSet<>(Arrays.asList(0, 1, 4, 5)), group(p4));
        // The model's group lists the same ids as the view's group.
        assertEquals(group(p4), new TreeSet<>(p0.pieceModel.group));
        // Other edges are still open: no win.
        assertEquals(3, g.viewMode);
        assertEquals(3, g.viewModel.stage);

        // A straight edge moves too: it has no control points.
        EdgeShape straight = new EdgeShape(0, new Random(), 1, BorderType.NEUTRAL, 10, 2);
        // The asserts imply that points[1] was at (10, 0) before the move by (5, 7).
        straight.translate(5, 7);
        assertEquals(15, straight.points[1].x, 0);
        assertEquals(7, straight.points[1].y, 0);
    }

    @Test
    public void gridFindsTheNearestFreeCellEvenFromTheLastOneAndSendsThePieceBackWhenNoneIsLeft() throws Exception {
        GameFragment g = open(0, false);
        PieceGrid grid = g.pieceGrid;
        // The column and row counts come from the two dimensions of the cell array.
        int cols = grid.cells.length, rows = grid.cells[0].length;
        float cw = g.puzzleBoard.bounds.cellWidth, ch = g.puzzleBoard.bounds.cellHeight;
        PieceView q = place(g, 1, 0);
        // q's cell is freed and q is moved by whole cells onto the last cell, so the snap has to
        // find that cell from there.
        grid.cells[q.pieceModel.gridX][q.pieceModel.gridY] = null;
        q.setX(q.getX() + (cols - 1 - q.pieceModel.gridX) * cw);
        q.setY(q.getY() + (rows - 1 - q.pieceModel.gridY) * ch);
        grid.snapPiece(g, q);
        assertEquals(cols - 1, q.pieceModel.gridX);
        assertEquals(rows - 1, q.pieceModel.gridY);

        // A tray piece placed on q's spot goes to the free cell one up and one left of q, shifting
        // by one cell on each axis.
        PieceView p = g.boxPieces.get(0);
        p.setX(q.getX());
        p.setY(q.getY());
        grid.snapPiece(g, p);
        assertEquals(cols - 2, p.pieceModel.gridX);
        assertEquals(rows - 2, p.pieceModel.gridY);
        assertEquals(q.getX() - cw, p.getX(), 0.01);
        assertEquals(q.getY() - ch, p.getY(), 0.01);
        // p's cell is released again and p's x is put back on q's.
        grid.cells[p.pieceModel.gridX][p.pieceModel.gridY] = null;
        p.setX(q.getX());

        // With every cell filled, a piece dropped on the board has nowhere to go and returns to
        // the tray.
        for (PieceView[] column : grid.cells) Arrays.fill(column, q);
        PieceView r = inSight(g);
        drag(g, r, g.boardArea.getX() + g.boardArea.getWidth() / 2f, g.boardArea.getY() + g.boardArea.getHeight() / 2f);
        assertTrue(g.boxPieces.contains(r));
        assertEquals(PieceLayer.IN_BOX, r.pieceModel.state);
    }

    @Test
    public void aSavedBoardLoadsBackPieceByPieceWithItsBordersAndIsGoneOnceDeleted() throws Exception {
        GameFragment g = open(0, false);
        // Three pieces are placed, so the save has pieces both on the board and in the tray.
        place(g, 3, 0);
        // A save that fails part way (a piece without a layer) leaves the database to the saves after it.
        PieceData broken = piece(g, 1).pieceModel;
        PieceLayer layer = broken.state;
        broken.state = null;
        // No callback is passed to this failing save.
        JigsawBoardUtils.saveGameState(g, null);
        broken.state = layer;
        // Two full saves in a row, each awaited through its callback. The second must update the
        // existing rows, since the count stays at 12.
        for (int save = 0; save < 2; save++) {
            CountDownLatch saved = new CountDownLatch(1);
            JigsawBoardUtils.saveGameState(g, saved::countDown);
            assertTrue(saved.await(5, TimeUnit.SECONDS));
        }
        assertEquals(12, rows("SELECT * FROM pieces"));
        // 12 pieces in 4 columns and 3 rows have 3 × 3 + 4 × 2 = 17 inner cuts with two sides
        // each, giving 34 rows, so outer sides store no row.
        assertEquals(34, rows("SELECT * FROM borders"));

        LevelState loaded = new LevelState();
        // The same level and size are loaded back into a fresh LevelState.
        GameRepository.loadLevel(g.levelSelected, 12, loaded, host.activity);
        // Stage 3 and grid on, as saved.
        assertEquals(3, loaded.stage);
        assertTrue(loaded.grid);
        // Each loaded piece, by index, must match the live piece field for field, and so must each
        // side that exists; a side missing on one must be missing on the other.
        for (int i = 0; i < 12; i++) {
            PieceData d = (PieceData) loaded.pieceModels.get(i), live = piece(g, i).pieceModel;
            assertEquals(i, d.id);
            assertEquals(live.type + " " + live.inBox + " " + live.positionInBox + " " + live.state + " " + live.x + " " + live.y + " " + live.rotation + " " + live.group,
                    d.type + " " + d.inBox + " " + d.positionInBox + " " + d.state + " " + d.x + " " + d.y + " " + d.rotation + " " + d.group);
            BorderData[] borders = (BorderData[]) loaded.borderModels.get(i);
            for (int side = 0; side < 4; side++) {
                BorderData b = borders[side], was = piece(g, i).borderModels[side];
                assertEquals(was == null, b == null);
                if (b != null) {
                    assertEquals(was.side + " " + was.fitId + " " + i + " " + was.neighbourId + " " + was.borderType,
                            b.side + " " + b.fitId + " " + b.pieceId + " " + b.neighbourId + " " + b.borderType);
                }
            }
        }

        // Stored layer codes wrap modulo 4, negative ones too.
        assertEquals(PieceLayer.IN_BOX, PieceLayer.fromCode(-1));

        // Deleting removes the level, and loading it afterwards throws LevelNotFoundException.
        GameRepository.deleteLevel(g.levelSelected, 12, host.activity);
        assertFalse(GameRepository.levelExists(g.levelSelected, 12, host.activity));
        assertThrows(LevelNotFoundException.class, () -> GameRepository.loadLevel(g.levelSelected, 12, new LevelState(), host.activity));
    }
}
