/*
 * When kind 0 fails, it falls back instead of stopping. An IllegalStateException or
 * NullPointerException from the startup steps posts a new ServiceStarter with kind 1 or 2 to the
 * UI thread, logs the error and reports it to ErrorLogger. If activityRef no longer holds the
 * activity, kind 0 does nothing.
 */
package app.levels;

import android.content.Intent;
import android.util.Log;

import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.services.HomeWatcher;
import com.welnora.jigsaw.services.MusicService;

import logging.ErrorLogger;

import app.util.DialogUtils;

/**
 * Runnable whose work depends on kind: 0 binds and starts the music service and registers the
 * home-button watcher, and any other value hands the activity to DialogUtils.restartMusicService.
 */
public final class ServiceStarter implements Runnable {
    /**
     * Kinds 1 and 2 take the same path; only the exception that chose them differs.
     */
    public final int kind;
    public final BaseActivity activity;

    public ServiceStarter(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Binding and starting go through the referenced host, while the watcher is
                // reached through the activity's own fields.
                BaseActivity host = (BaseActivity) activity.activityRef.get();
                if (host != null) {
                    try {
                        host.bindMusicService();
                        Intent intent = new Intent();
                        intent.setClass(host.getApplicationContext(), MusicService.class);
                        host.startService(intent);
                        ((HomeWatcher) activity.homeWatcherRef.get()).setOnHomePressedListener(new HomePressListener(host));
                        // The listener is set before watching starts.
                        activity.homeWatcher.startWatch();
                        return;
                    } catch (IllegalStateException illegalStateException) {
                        // The retry runs on the UI thread.
                        host.runOnUiThread(new ServiceStarter(activity, 1));
                        Log.e("SServiceAndWatcher: ", "illegal state");
                        ErrorLogger.log(illegalStateException);
                        return;
                    } catch (NullPointerException nullPointerException) {
                        host.runOnUiThread(new ServiceStarter(activity, 2));
                        Log.e("SServiceAndWatcher: ", "illegal nullpoint");
                        ErrorLogger.log(nullPointerException);
                        return;
                    }
                }
                return;
            case 1:
                DialogUtils.restartMusicService(activity);
                return;
            default:
                DialogUtils.restartMusicService(activity);
                return;
        }
    }
}
