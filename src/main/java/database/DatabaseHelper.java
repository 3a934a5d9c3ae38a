/*
 * A process-wide SQLiteOpenHelper for jigsaw.db at version 1, whose onCreate runs only when the
 * file does not exist yet and builds the three tables. A level row is keyed by id and size, so one
 * level can be saved once per piece count. Piece rows add their id to that key and border rows add
 * piece and side, giving one border row per side of a piece.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved games: one row per level and size, its pieces and their borders. The primary keys are
 * the columns the save matches when its insert is ignored and it updates instead.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The field is volatile so that the double-checked lock below never hands out a half-built
     * instance.
     */
    public static volatile DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "jigsaw.db", null, 1);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton does not hold on to the
                    // activity that first asked for it.
                    instance = new DatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE levels (id INTEGER, size INTEGER, rotation INTEGER, grid INTEGER, img_background INTEGER,"
                + " orientation INTEGER, state INTEGER, di_img_width INTEGER, di_img_height INTEGER, de_piece_width REAL,"
                + " de_piece_height REAL, time_elapsed REAL, PRIMARY KEY (id, size))");
        db.execSQL("CREATE TABLE pieces (level INTEGER, size INTEGER, id INTEGER, type INTEGER, inbox INTEGER, boxpos INTEGER,"
                + " piece_state INTEGER, base_scale REAL, x REAL, y REAL, rotation INTEGER, piece_group TEXT,"
                + " PRIMARY KEY (level, size, id))");
        db.execSQL("CREATE TABLE borders (level INTEGER, size INTEGER, piece INTEGER, id INTEGER, match_piece_id INTEGER,"
                + " side INTEGER, type INTEGER, connected INTEGER, PRIMARY KEY (level, size, piece, side))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
