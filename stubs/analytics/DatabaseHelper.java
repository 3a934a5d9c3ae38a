package analytics;

import android.database.sqlite.SQLiteDatabase;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public abstract class DatabaseHelper {
    public Helper helper;
    public Object component;

    public abstract void prepare();

    public abstract void verify();

    public abstract SQLiteDatabase getWritableDatabase();

    public static class Helper {
        public EventConverter converter;
    }
}
