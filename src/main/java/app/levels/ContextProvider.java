package app.levels;

import android.content.Context;

/**
 * supplies the application context
 */
public interface ContextProvider {
    /**
     * Returns the context shared by the whole application.
     */
    Context getApplicationContext();
}
