/*
 * Pauses the activity's music on both a home press and a long press. Nothing happens while
 * musicService is null, as MusicConnection leaves it after a disconnect.
 */
package app.levels;

import com.welnora.jigsaw.BaseActivity;
import com.welnora.jigsaw.services.HomeWatcher;
import com.welnora.jigsaw.services.MusicService;

public final class HomePressListener implements HomeWatcher.OnHomePressedListener {
    public final BaseActivity activity;

    public HomePressListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override 
    public final void onHomeLongPressed() {
        // The field is read at each press, so a service bound later is still reached.
        MusicService musicService = this.activity.musicService;
        if (musicService != null) {
            musicService.pauseMusic();
        }
    }

    @Override 
    public final void onHomePressed() {
        MusicService musicService = this.activity.musicService;
        if (musicService != null) {
            musicService.pauseMusic();
        }
    }
}
