/*
 * Hosts every screen of the puzzle game in one fragment frame and swaps between them through
 * showScreen, which routes to one show method per screen. Each show method records the current
 * screen and level in shared fields before replacing the frame's fragment, and onSaveInstanceState
 * writes those fields to a bundle that onCreate reads back before redrawing the same screen.
 * onCreate must set fragmentManager before the first showScreen call, because every show method
 * commits a transaction through it. The activity also binds and stops the music service, starts a
 * home watcher on a worker thread, initialises Firebase and muted ads, and keeps the window
 * fullscreen whenever it resumes or regains focus.
 */
package com.welnora.jigsaw;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welnora.jigsaw.services.HomeWatcher;
import com.welnora.jigsaw.services.MusicService;

import codec.Codec;

import app.levels.AdHelper;
import app.levels.AdStatusLogger;
import app.levels.AudioController;
import app.levels.ContextProvider;
import app.levels.GameFragment;
import app.levels.LevelsScreenFragment;
import app.levels.MusicConnection;
import app.levels.ServiceStarter;
import app.levels.SettingsFragment;
import app.levels.SplashFragment;
import app.levels.StatsFragment;
import app.levels.TutorialFragment;

import java.lang.ref.WeakReference;

import logging.ErrorLogger;

import geometry.EdgeMatcher;

import com.google.firebase.FirebaseApp;

public class BaseActivity extends AppCompatActivity implements ContextProvider{

    public static final int NO_LEVEL_TYPE = 0;
    /**
     * Only its full-screen callback is detached in onDestroy; the ad itself is loaded through
     * AdHelper in showGame.
     */
    public InterstitialAd interstitialAd;
    /**
     * Set to true as soon as bindService is called, and read by onDestroy to decide whether
     * unbinding is needed.
     */
    public boolean serviceBound = false;
    public HomeWatcher homeWatcher;
    public MusicService musicService;
    public int adShowCount = 0;

    // Estado
    // Pantallas: 1 splash, 2 niveles, 3 ayuda, 4 juego, 5 estadísticas, 6 ajustes
    public int currentScreen;
    public Integer selectedLevel;
    public int levelType;
    public int levelSize;
    public boolean levelRotation;
    public int scrollPosition;
    /**
     * Null means no game fragment can be reused; showScreen clears it for any destination other
     * than 4, and showGame stores the shown fragment's id here.
     */
    public Integer gameFragmentId = null;

    // Para evitar memory leaks
    public WeakReference<HomeWatcher> homeWatcherRef;
    public WeakReference<BaseActivity> activityRef;
    public FragmentManager fragmentManager;

    public final MusicConnection serviceConnection= new MusicConnection(this);

    @Override
    public final void onBackPressed() {
        // Only the levels list lets the system handle back; every other screen goes to the levels
        // list or leaves the game instead.
        if(currentScreen == 2){
            super.onBackPressed();
        } else {
            if(currentScreen == 4){
                // This relies on gameFragmentId having been set by showGame. On the game screen,
                // back leaves the game through leaveGame (save, then the levels list).
                GameFragment gameFragment = (GameFragment) fragmentManager.findFragmentById(gameFragmentId);
                gameFragment.leaveGame();
            } else {
                showScreen(2);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_activity);

        activityRef = new WeakReference<>(this);
        this.initHomeWatcher();

        fragmentManager = getSupportFragmentManager();

        Context context = getApplicationContext();

        // Three sources of state: nothing (fresh launch, starts on the splash), launch intent
        // extras, or a saved bundle after recreation.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                this.selectedLevel = null;
                this.levelType = NO_LEVEL_TYPE;
                this.currentScreen = 1;
                this.scrollPosition = 0;
                this.gameFragmentId = null;
            } else {

                // Bundle.getInt returns 0 for a missing key, so a saved state with no selected
                // level is restored as level 0 rather than null.
                this.selectedLevel = extras.getInt("LEVEL_SELECTED");
                this.levelType = Codec.decodeLevelType(extras.getInt("LEVEL_TYPE"));
                // Screen and level type were stored in encoded form by EdgeMatcher.toIndex and are
                // turned back into values through Codec here.
                this.currentScreen = Codec.decodeScreen(extras.getInt("FR_SCREEN"));
                this.scrollPosition = extras.getInt("SCROLL");
                this.levelSize = extras.getInt("LEVEL_SIZE");
                // -1 is the sentinel for a missing key, mapped back to null so showGame creates a
                // new fragment instead of looking one up. Level rotation is not read from extras,
                // so it keeps its default of false on this path.
                int id = extras.getInt("GAME_FRAGMENT_ID", -1);
                this.gameFragmentId = (id == -1) ? null : id;
            }
        } else {

            this.selectedLevel = savedInstanceState.getInt("LEVEL_SELECTED");
            this.levelType = Codec.decodeLevelType(savedInstanceState.getInt("LEVEL_TYPE"));

            this.currentScreen = Codec.decodeScreen(savedInstanceState.getInt("FR_SCREEN"));
            this.scrollPosition = savedInstanceState.getInt("SCROLL");
            this.levelSize = savedInstanceState.getInt("LEVEL_SIZE");
            this.levelRotation = savedInstanceState.getBoolean("LEVEL_ROTATION");
            int id = savedInstanceState.getInt("GAME_FRAGMENT_ID", -1);
            this.gameFragmentId = (id == -1) ? null : id;
        }


        // The first screen is drawn before Firebase and ads are initialised.
        this.showScreen(this.currentScreen);

        FirebaseApp.initializeApp(context);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        MobileAds.initialize(context, new AdStatusLogger());
        // Ads play muted with volume 0, so they do not compete with the game's music.
        MobileAds.setAppMuted(true);
        MobileAds.setAppVolume(0);
    }

    @Override
    public final void onDestroy() {

        // A null field during teardown, such as a home watcher reference that was never set, is
        // logged, and super.onDestroy still runs after the catch.
        try {
            if(serviceBound){
                unbindService(serviceConnection);
                serviceBound = false;
            }


            // Stopping the service after unbinding keeps the music from running on once the
            // activity is destroyed.
            Intent intent = new Intent();
            intent.setClass(this, MusicService.class);
            stopService(intent);

            homeWatcherRef.clear();
            musicService = null;
            activityRef.clear();

            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(null);
            }
            interstitialAd = null;

        } catch (NullPointerException e){
            ErrorLogger.logError(e);
            Log.e( "onDestroy: ", "error base" );
            e.printStackTrace();
        }

        super.onDestroy();
    }



    @Override
    public final void onResume() {

        // Chequear si hay que reanudar la música
        if(AudioController.getInstance().isMusicEnabled(getApplicationContext())){
            if(this.musicService != null) {
                this.musicService.resumeMusic();
            }
        }

        // Applying fullscreen on every resume hides the system bars again after the app returns
        // from the background.
        this.applyFullscreen();

        super.onResume();


    }



    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // Guardar las variables locales en el bundle y recuperarlas en el ON CREATE (ver el manejo del null)
        if(outState != null){
            // Null level, type 0 and null fragment id are left out of the bundle, so onCreate
            // reads its defaults for them (0, or -1 for the fragment id).
            if(this.selectedLevel != null) outState.putInt("LEVEL_SELECTED", this.selectedLevel);
            if(this.levelType != NO_LEVEL_TYPE) outState.putInt("LEVEL_TYPE", EdgeMatcher.toIndex(this.levelType));
            if(this.gameFragmentId != null) outState.putInt("GAME_FRAGMENT_ID", this.gameFragmentId);
            outState.putInt("LEVEL_SIZE", this.levelSize);
            outState.putBoolean("LEVEL_ROTATION", this.levelRotation);
            // Stored through EdgeMatcher.toIndex, so onCreate must decode it with
            // Codec.decodeScreen rather than reading it raw.
            outState.putInt("FR_SCREEN", EdgeMatcher.toIndex(this.currentScreen));
            outState.putInt("SCROLL", this.scrollPosition);
        }


        super.onSaveInstanceState(outState);
    }

    public final void showScreen(int destination){

        // Si el destino no es el fragment de juego, resetear la variable de la clase
        if(destination != 4){
            this.gameFragmentId = null;
        }

        // Any number not listed, including 2, falls through to the levels list.
        switch(destination){

            case 1:
                this.showSplash();
                break;

            case 3:
                // The destination (3) is passed as lastScreen, so the tutorial receives
                // LAST_SCREEN = 2.
                this.showHelp(destination, this.selectedLevel, this.levelSize, this.levelRotation, this.levelType);
                break;

            case 4:
                this.showGame(this.selectedLevel, this.levelSize, this.levelRotation, this.levelType);
                break;

            case 6:
                this.showSettings();
                break;

            case 5:
                this.showStats(destination);
                break;

            case 2:
            default:
                this.showLevels();
                break;
        }
    }

    // S Splash
    private void showSplash(){
        this.currentScreen = 1;
        this.selectedLevel = null;
        this.levelType = NO_LEVEL_TYPE;
        Fragment frSplash = new SplashFragment();
        Bundle args = new Bundle();
        frSplash.setArguments(args);
        fragmentManager.beginTransaction().replace(R.id.base_fragment_frame, frSplash).commit();
    }


    // S Help
    public final void showHelp(int lastScreen, Integer selectedLevel, Integer levelSize, Boolean levelRotation, int levelType) {

        this.currentScreen = 3;
        this.selectedLevel = selectedLevel;
        this.levelType = levelType;
        if(levelSize != null) this.levelSize = levelSize;
        if(levelRotation != null) this.levelRotation = levelRotation;

        Fragment frHelp = new TutorialFragment();

        Bundle args = new Bundle();
        // Zero means there is no previous screen and the key is omitted; otherwise the screen
        // number is shifted down by one, for example 4 becomes 3.
        if(lastScreen != 0)  args.putInt("LAST_SCREEN", lastScreen - 1);
        if(selectedLevel != null) args.putInt("LEVEL_SELECTED", selectedLevel);
        if(levelSize != null) args.putInt("LEVEL_SIZE", levelSize);
        if(levelRotation != null) args.putBoolean("LEVEL_ROTATION", levelRotation);
        if(levelType != NO_LEVEL_TYPE) args.putInt("lv_mode", EdgeMatcher.toIndex(levelType));

        frHelp.setArguments(args);
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, unlike the plain commit used for the splash.
        fragmentManager.beginTransaction().replace(R.id.base_fragment_frame, frHelp).commitAllowingStateLoss();
    }

    // S Grid
    public final void showGame(int selectedLevel, int levelSize, boolean levelRotation, int levelType){

        // The interstitial starts loading as each game is shown, keyed by the level type.
        AdHelper.loadInterstitialAd(this, levelType);

        GameFragment game = null;

        // Si no es null este valor, quiere decir que es un fragmento existente (solo hubo un rotate) y hay que recuperar ese fragment
        if(this.gameFragmentId != null) {
            // A recreated activity finds the surviving game fragment by its stored id so the game
            // in progress is kept rather than rebuilt.
            game = (GameFragment) fragmentManager.findFragmentById(this.gameFragmentId);
        }

        this.currentScreen = 4;
        this.selectedLevel = selectedLevel;
        this.levelType = levelType;
        this.levelSize = levelSize;
        this.levelRotation = levelRotation;

        if(game == null) {
            game = new GameFragment();
            Bundle args = new Bundle();
            args.putInt("LEVEL_SELECTED", selectedLevel);
            // El tipo 0 no tiene índice
            if (levelType == NO_LEVEL_TYPE) throw new NullPointerException();
            // Level types start at 1 and the game expects a zero-based index, so type 3 is passed
            // as 2.
            args.putInt("LEVEL_TYPE", levelType - 1);
            args.putInt("LEVEL_SIZE", levelSize);
            args.putBoolean("LEVEL_ROTATION", levelRotation);
            game.setArguments(args);
        }

        fragmentManager.beginTransaction().replace(R.id.base_fragment_frame, game).commitAllowingStateLoss();
        // This id is what onBackPressed and a later showGame use to find the same fragment again.
        this.gameFragmentId = game.getId();
    }

    // S Levels
    public final void showLevels() {

        Log.d("SARAZA", "showLevels: SHOW LEVELS!!!");

        this.currentScreen = 2;
        this.selectedLevel = null;
        this.levelType = NO_LEVEL_TYPE;

        Fragment frLevels = new LevelsScreenFragment();
        Bundle args = new Bundle();
        // The saved scroll position goes to the list so it reopens where the user left it.
        args.putInt("SCROLL", this.scrollPosition);
        frLevels.setArguments(args);
        fragmentManager.beginTransaction().replace(R.id.base_fragment_frame, frLevels).commitAllowingStateLoss();
    }


    // S Stats
    private void showStats(int destination){
        this.currentScreen = destination;
        // Unlike the other screens, stats store level 0 rather than null.
        this.selectedLevel = 0;
        this.levelType = NO_LEVEL_TYPE;
        Fragment frStats = new StatsFragment();
        fragmentManager.beginTransaction().replace(R.id.base_fragment_frame, frStats).commitAllowingStateLoss();
    }

    // S Settings
    public final void showSettings(){
        this.currentScreen = 6;
        this.selectedLevel = null;
        this.levelType = NO_LEVEL_TYPE;
        Fragment frSettings = new SettingsFragment();
        fragmentManager.beginTransaction().replace(R.id.base_fragment_frame, frSettings).commitAllowingStateLoss();
    }

    /**
     * After an ad closes, the levels list is shown; routing through showScreen also clears
     * gameFragmentId.
     */
    public final void resumeAfterAd(){
        Log.d("SARAZA", "afterAd: AFTER AD");
        showScreen(2);
    }

    @Override
    public final void onPause() {

        // Si la acción se realizó con la pantalla apagada, es necesario pausar la música. Para evitar esto preguntar por la pantalla
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Without a power manager the screen is treated as off, so the music is paused.
        boolean isScreenOn = powerManager != null ? powerManager.isScreenOn() : false;

        if(!isScreenOn){
            if(this.musicService != null){
                this.musicService.pauseMusic();
            }
        }

        super.onPause();
    }

    // -----------------------------------------------------// MUSIC // ------------------------------------------------------------------------------------------
    public final void bindMusicService(){
        Intent intent = new Intent(getApplicationContext(), MusicService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        this.serviceBound = true;
    }

    public final void initHomeWatcher(){
        this.homeWatcher = new HomeWatcher(getApplicationContext());
        this.homeWatcherRef = new WeakReference<>(this.homeWatcher);
        // ServiceStarter runs on its own thread, so onCreate does not wait for it.
        Thread thread = new Thread(new ServiceStarter(this, 0));
        thread.start();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog or an ad, hides the system bars again.
        this.applyFullscreen();
    }

    public final void applyFullscreen(){
        // Poner el celular en FullScreen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android 11 and later use the insets controller; older versions fall back to the
        // deprecated immersive sticky flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
            if (getWindow().getInsetsController() != null) {
                getWindow().getInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Bars pulled in with a swipe show only briefly and hide again by themselves.
                getWindow().getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
