package app.ui;

import android.content.Context;
import android.text.TextUtils;

import c1.r_2;

import i2.q_2;
import i2.t_2;
import i2.u_2;
import i2.z_2;

/**
 * Builds a database open helper or a model loader, depending on which interface method is called.
 */
public final class DatabaseOpenHelperFactory implements g1.c_2, u_2 {

    public Context context;
    public final int type;

    public DatabaseOpenHelperFactory(final Context context, final int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final g1.d_2 h(final g1.b_2 configuration) {
        final String name = configuration.b;
        final r_2 callback = configuration.c;
        if (callback == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        } else if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        } else if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }

        return new h1.e_2(context, name, callback, true);
    }

    @Override
    public final t_2 w(final z_2 configuration) {
        t_2 modelLoader;
        switch (type)
        {
            case 2:
                modelLoader = new q_2(this.context, 0);
                break;
            default:
                modelLoader = new q_2(this.context, 1);
        }

        return modelLoader;
    }
}
