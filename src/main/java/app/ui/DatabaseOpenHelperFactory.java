/*
 * Acts both as a SQLite open-helper factory and as a model-loader factory, sharing one context.
 * create validates the configuration and returns a framework helper, while build picks a
 * ContextLoader mode from the type given at construction.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import modelloaders.ContextLoader;
import modelloaders.DataLoader;
import modelloaders.LoaderFactory;

public final class DatabaseOpenHelperFactory implements SupportSQLiteOpenHelper.Factory, LoaderFactory {

    public Context context;
    /**
     * Read only by build; create ignores it.
     */
    public final int type;

    public DatabaseOpenHelperFactory(final Context context, final int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final SupportSQLiteOpenHelper create(final SupportSQLiteOpenHelper.Configuration configuration) {
        final String name = configuration.name;
        final SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        // Checks run in order: callback, then context, then name. TextUtils.isEmpty rejects both a
        // null name and an empty one.
        if (callback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        } else if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        } else if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }

        // The last argument tells FrameworkSQLiteOpenHelper to place the database in the no-backup
        // directory, which is why a real name is required.
        return new FrameworkSQLiteOpenHelper(context, name, callback, true);
    }

    @Override
    public final DataLoader build(final MultiModelLoaderFactory configuration) {
        DataLoader modelLoader;
        // Only type 2 selects ContextLoader mode 0; every other value, including 0 and 1, selects
        // mode 1.
        switch (type)
        {
            case 2:
                modelLoader = new ContextLoader(this.context, 0);
                break;
            default:
                modelLoader = new ContextLoader(this.context, 1);
        }

        return modelLoader;
    }
}
