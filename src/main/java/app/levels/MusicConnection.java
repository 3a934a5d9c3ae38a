/*
 * Keeps the activity's musicService in step with the binding: set from the binder on connect,
 * cleared to null on disconnect, which HomePressListener checks.
 */
package app.levels;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.services.MusicService;

public final class MusicConnection implements ServiceConnection {
    public final BaseActivity activity;

    public MusicConnection(BaseActivity activity) {
        this.activity = activity;
    }

    @Override 
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder must be a MusicService.ServiceBinder, or the cast throws.
        this.activity.musicService = ((MusicService.ServiceBinder) iBinder).getService();
    }

    @Override 
    public final void onServiceDisconnected(ComponentName componentName) {
        this.activity.musicService = null;
    }
}
