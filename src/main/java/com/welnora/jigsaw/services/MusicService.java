/*
 * Owns at most one MediaPlayer. resumeMusic creates it lazily for the current theme and starts it,
 * pauseMusic pauses it, and releasePlayer frees it so that the next resume builds a fresh one.
 * Clients reach the service through ServiceBinder. changeMusicTheme relies on releasing before
 * creating, so the new theme's track is the one loaded.
 */
package com.welnora.jigsaw.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.welnora.jigsaw.R;

import app.levels.AudioController;
import app.levels.GameRepository;

/**
 * Background music. BaseActivity binds and starts it; it loops the track of the chosen music
 * theme (0 Classic, 1 Relax) while music is on. Every call is safe when no player exists.
 */
public class MusicService extends Service {

    /**
     * The array is indexed by GameRepository.getMusicTheme, so that value must be 0 or 1.
     */
    public static final int[] themeTracks = {R.raw.music_classic, R.raw.music_relax};
    public final IBinder binder = new ServiceBinder();
    public MediaPlayer player;

    public class ServiceBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AudioController.getInstance().isMusicEnabled(getApplicationContext())) {
            resumeMusic();
        }
        // The service is not sticky: the system does not recreate it by itself after killing it,
        // and music resumes only when it is started again.
        return START_NOT_STICKY;
    }

    public void resumeMusic() {
        if (player == null) {
            // create returns null when the track cannot be opened; music then stays silent.
            player = MediaPlayer.create(this, themeTracks[GameRepository.getMusicTheme(this)]);
            if (player == null) return;
            // Looping is set only when the player is made, because a kept player is already
            // looping.
            player.setLooping(true);
        }
        if (!player.isPlaying()) player.start();
    }

    public void pauseMusic() {
        if (player != null && player.isPlaying()) player.pause();
    }

    /** Drops the current track and, while music is on, starts the one of the new theme. */
    public void changeMusicTheme() {
        releasePlayer();
        if (AudioController.getInstance().isMusicEnabled(getApplicationContext())) {
            resumeMusic();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling the field makes resumeMusic create a new player instead of using a released
            // one.
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
