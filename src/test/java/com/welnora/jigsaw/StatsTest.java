/*
 * Seeds the app's levels table with three rows, launches with FR_SCREEN 4, waits for loading to
 * end, then checks the stats list's header and counts and that back returns to the levels screen.
 */
package com.welnora.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import database.DatabaseHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the stats screen, opened with FR_SCREEN for screen 5. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    @Test
    public void statsListCountsSavedLevelsAndBackGoesToLevels() throws Exception {
        MusicTest.freshProcess();
        // Rows go in before Host is built so the stats screen reads them; states 1, 1 and 2 match
        // the expected counts, 2 at row 2 and 1 at row 3.
        for (int[] level : new int[][] {{1, 1}, {2, 1}, {3, 2}}) {
            ContentValues row = new ContentValues();
            row.put("id", level[0]);
            row.put("size", 20);
            row.put("rotation", 0);
            row.put("state", level[1]);
            row.put("time_elapsed", 0f);
            DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("levels", null, row);
        }
        Host host = new Host("FR_SCREEN", 4);
        // Waits up to 10000 ms for the progress bar to vanish, rather than for the list to appear.
        host.await(10000, () -> host.view("levels_progressBar") == null);
        RecyclerView list = (RecyclerView) host.view("stats_recycler_view");
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Stats", text(list, 0, R.id.stats_header_text));
        assertEquals("2", text(list, 2, R.id.stats_item_text_number));
        assertEquals("1", text(list, 3, R.id.stats_item_text_number));
        host.tap("stats_button_back");
        assertNotNull(host.view("levels_recycle_view"));
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so asking for an
     * off-screen row throws NullPointerException.
     */
    private static String text(RecyclerView list, int row, int id) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
