/*
 * Starts playback as soon as the player finishes preparing and ignores a null player.
 */
package app.levels;

import android.media.MediaPlayer;

public final class PreparedStartListener implements MediaPlayer.OnPreparedListener {
   @Override
   public final void onPrepared(MediaPlayer player) {
      if (player != null) {
         player.start();
      }
   }
}
