/*
 * Stores and reads game data in two places: preference values, which are cached in static boxed
 * fields, and level, piece and border rows in SQLite tables, which are turned into LevelState
 * objects. loadPreferences fills most caches in one pass and sets prefsLoaded last, while single
 * getters such as getColorTheme fill one cache on first use. getInstance builds the shared
 * instance once under a lock and loads preferences alongside it. loadLevel needs the matching
 * levels row before it reads that level's pieces, and then each piece's borders. The class also
 * checks a package file's signing certificate against two stored SHA-256 hashes and carries small
 * one-method implementations of many library interfaces.
 */
package app.levels;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.internal.ads.AdClickListener;
import com.google.android.gms.internal.ads.AdsMarker;
import com.google.android.gms.internal.ads.Charsets;
import com.google.android.gms.internal.ads.CodecInfo;
import com.google.android.gms.internal.ads.CodecScoreProvider;
import com.google.android.gms.internal.ads.CodecUtil;
import com.google.android.gms.internal.ads.eu0;
import com.google.android.gms.internal.ads.Extractor;
import com.google.android.gms.internal.ads.ExtractorsConstant;
import com.google.android.gms.internal.ads.ExtractorsFactory;
import com.google.android.gms.internal.ads.FirstExtractor;
import com.google.android.gms.internal.ads.FirstMediaExtractor;
import com.google.android.gms.internal.ads.JsonStreamer;
import com.google.android.gms.internal.ads.ListenerConsumer;
import com.google.android.gms.internal.ads.MediaExtractor;
import com.google.android.gms.internal.ads.MediaExtractorsConstant;
import com.google.android.gms.internal.ads.MediaExtractorsFactory;
import com.google.android.gms.internal.ads.MediaExtractorsFactoryConstant;
import com.google.android.gms.internal.ads.SecondExtractor;
import com.google.android.gms.internal.ads.SecondMediaExtractor;
import com.google.android.gms.internal.ads.SuppliedValue;
import com.google.android.gms.internal.ads.ThirdExtractor;
import com.google.android.gms.internal.ads.ThirdMediaExtractor;
import com.google.android.gms.internal.ads.ValueSupplier;
import com.google.android.play.core.tasks.OnFailureListener;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

import com.bumptech.glide.load.Option;
import com.google.android.gms.internal.measurement.MeasurementFlags;
import com.google.android.gms.internal.measurement.MeasurementFlagsSupplier;
import com.google.android.gms.measurement.internal.FlagDefaultSupplier;
import com.google.android.gms.measurement.internal.FlagDefinitions;
import com.google.android.datatransport.cct.internal.AndroidClientInfo;
import com.google.android.datatransport.cct.internal.AutoValue_AndroidClientInfo;
import com.google.android.datatransport.cct.internal.AutoValue_BatchedLogRequest;
import com.google.android.datatransport.cct.internal.AutoValue_ClientInfo;
import com.google.android.datatransport.cct.internal.AutoValue_LogEvent;
import com.google.android.datatransport.cct.internal.AutoValue_LogRequest;
import com.google.android.datatransport.cct.internal.AutoValue_NetworkConnectionInfo;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.LogEvent;
import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONObject;

import packs.AssetPackManagerImpl;
import packs.PackStatusMapper;

import geometry.EdgeMatcher;
import codec.Codec;
import app.config.RemoteConfig;
import database.DatabaseHelper;
import exceptions.LevelNotFoundException;
import model.LevelRecord;
import model.BorderData;
import model.PieceData;

import encoders.AndroidClientInfoEncoder;
import encoders.BatchedLogRequestEncoder;
import encoders.ClientInfoEncoder;
import encoders.LogEventEncoder;
import encoders.LogRequestEncoder;
import encoders.NetworkConnectionInfoEncoder;

import text.DirectionCheck;
import util.LockObject;
import util.ValueMapper;
import work.ExecutorHolder;

/**
 * Has no instance fields, so every instance, including the shared static ones below, behaves the
 * same; the interface methods depend only on their arguments and static state.
 */
public final class GameRepository implements FlagDefaultSupplier, androidx.lifecycle.ViewModelProvider.Factory, Option.CacheKeyUpdater, JsonStreamer, ExtractorsFactory, MediaExtractorsFactory, ListenerConsumer, ValueSupplier, CodecScoreProvider, AdsMarker, PackStatusMapper, OnFailureListener, ValueMapper, DirectionCheck, Configurator {
    /**
     * Each boxed preference cache holds null until it is first read; the getters and
     * loadPreferences test for null to decide whether to read SharedPreferences.
     */
    public static Boolean musicEnabled;
    /**
     * Passed to the border comparator at the end of loadLevel.
     */
    public static final ExecutorHolder threadPool = new ExecutorHolder(4);
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * reference it cannot yet fully see.
     */
    public static volatile GameRepository instance = null;
    public static final int[] sizes = {20};
    public static Boolean soundEnabled = null;
    public static Boolean vibrationEnabled = null;
    public static Boolean notRankPref = null;
    public static Boolean rankedCache = null;
    public static Integer lvAsked = null;
    public static Integer gamesPlayed = null;
    /**
     * Set to TRUE only as the last step of loadPreferences, so a throw part way through leaves it
     * null and the next call reads again.
     */
    public static Boolean prefsLoaded = null;
    public static Boolean gpReview = null;
    public static Boolean settingsRate = null;
    public static Integer musicTheme = null;
    public static Integer soundTheme = null;
    public static Integer colorTheme = null;
    public static Boolean rotateEnabled = null;
    public static Integer gamesLost = null;
    public static Integer levelDevice = null;
    public static final GameRepository sharedAlpha = new GameRepository();
    public static final GameRepository sharedBravo = new GameRepository();
    public static final GameRepository sharedCharlie = new GameRepository();
    public static final GameRepository sharedDelta = new GameRepository();
    public static final GameRepository sharedEcho = new GameRepository();
    public static final GameRepository sharedFoxtrot = new GameRepository();
    public static final GameRepository sharedGolf = new GameRepository();
    /**
     * Compared byte for byte with the SHA-256 digest of the signing certificate in
     * verifySignature; its 32 bytes match that digest's length.
     */
    public static final byte[] releaseSignatureHash = {61, 122, 18, 35, 1, -102, -93, -99, -98, -96, -29, 67, 106, -73, -64, -119, 107, -5, 79, -74, 121, -12, -34, 95, -25, -62, 63, 50, 108, -113, -103, 74};
    /**
     * Accepted by verifySignature only when Build.TYPE is not "user".
     */
    public static final byte[] debugSignatureHash = {16, 57, 56, -18, 69, 55, -27, -98, -114, -25, -110, -10, 84, 80, 79, -72, 52, 111, -58, -77, 70, -48, -69, -60, 65, 95, -61, 57, -4, -4, -114, -63};
    public static final GameRepository sharedHotel = new GameRepository();
    public static final GameRepository sharedIndia = new GameRepository();
    public static final GameRepository sharedJuliett = new GameRepository();
    public static final GameRepository sharedKilo = new GameRepository();
    public static final GameRepository sharedLima = new GameRepository();
    public static final GameRepository sharedMike = new GameRepository();
    public static final GameRepository sharedNovember = new GameRepository();
    public static final GameRepository sharedOscar = new GameRepository();
    public static final GameRepository sharedPapa = new GameRepository();
    public static final GameRepository sharedQuebec = new GameRepository();
    public static final LockObject ioLock = new LockObject(7);
    public static final GameRepository sharedRomeo = new GameRepository();

    /**
     * Reads straight from the default preferences on every call and does not touch any of the
     * static caches.
     */
    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(key, defaultValue);
    }

    /**
     * Reads "colorpref" on the first call only, with a default of 0 when the key is missing; later
     * calls return the cached value without reading preferences again.
     */
    public static int getColorTheme(Context context) {
        if (colorTheme == null) {
            colorTheme = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt("colorpref", 0));
        }
        return colorTheme.intValue();
    }

    public static int getGamesPlayed(Context context) {
        if (gamesPlayed == null) {
            gamesPlayed = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt("gamesPlayed", 0));
        }
        return gamesPlayed.intValue();
    }

    /**
     * On a cache miss, the default comes from the remote config long "default_music_theme",
     * narrowed to int. The default argument is evaluated even when the key exists, so
     * RemoteConfig.getInstance() runs on every cache miss.
     */
    public static int getMusicTheme(Context context) {
        if (musicTheme == null) {
            musicTheme = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt("musicthemepref", (int) RemoteConfig.getInstance().getLong("default_music_theme")));
        }
        return musicTheme.intValue();
    }

    public static int getSoundTheme(Context context) {
        if (soundTheme == null) {
            soundTheme = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt("soundthemepref", (int) RemoteConfig.getInstance().getLong("default_sound_theme")));
        }
        return soundTheme.intValue();
    }

    /**
     * Fills levelState from three tables in order: the levels row for the pair (id, size), then
     * every pieces row for the same pair, then one borders query per loaded piece. Grid width and
     * height come from findGridSize(size), not from stored columns.
     */
    public static void loadLevel(int id, int size, LevelState levelState, Context context) throws LevelNotFoundException {
        ExecutorHolder pool = threadPool;
        SQLiteDatabase readableDatabase = DatabaseHelper.getInstance(context).getReadableDatabase();
        // Levels are keyed by the pair of id and size, and pieces and borders are filtered by the
        // same pair below.
        Cursor query = readableDatabase.query("levels", new String[]{"id", "size", "rotation", "grid", "img_background", "orientation", "state", "di_img_width", "di_img_height", "de_piece_width", "de_piece_height", "time_elapsed"}, "id = " + id + " AND size = " + size, null, null, null, null);
        // No matching row: the cursor is closed before LevelNotFoundException is thrown, and
        // levelState is left unchanged.
        if (!query.moveToFirst()) {
            query.close();
            throw new LevelNotFoundException();
        }
        // Flags are stored as integers, and only 1 reads as true; 0 or any other value reads as
        // false.
        boolean rotation = query.getInt(query.getColumnIndex("rotation")) == 1;
        boolean grid = query.getInt(query.getColumnIndex("grid")) == 1;
        boolean imgBackground = query.getInt(query.getColumnIndex("img_background")) == 1;
        int orientation = query.getInt(query.getColumnIndex("orientation"));
        int state = Codec.stateFromCode(query.getInt(query.getColumnIndex("state")));
        int imgWidth = query.getInt(query.getColumnIndex("di_img_width"));
        int imgHeight = query.getInt(query.getColumnIndex("di_img_height"));
        float pieceWidth = query.getFloat(query.getColumnIndex("de_piece_width"));
        float pieceHeight = query.getFloat(query.getColumnIndex("de_piece_height"));
        query.getFloat(query.getColumnIndex("time_elapsed"));
        query.close();
        Log.d("SARAZA", "loadLevel: size " + size);
        Dimensions dimensions = PieceDragHelper.findGridSize(size);
        levelState.levelId = id;
        levelState.size = size;
        levelState.rotation = rotation;
        levelState.loaded = true;
        levelState.grid = grid;
        levelState.imageBackground = imgBackground;
        levelState.width = dimensions.width;
        levelState.height = dimensions.height;
        // Area is width times height; for example, a 5 by 4 grid gives 20.
        levelState.area = levelState.width.intValue() * levelState.height;
        levelState.stage = state;
        levelState.pieceModels = new ArrayList<>();
        levelState.borderModels = new ArrayList<>();
        levelState.orientation = orientation;
        levelState.boardWidth = imgWidth;
        levelState.boardHeight = imgHeight;
        levelState.cellWidth = pieceWidth;
        levelState.cellHeight = pieceHeight;
        String[] pieceColumns = {"level", "size", "id", "type", "inbox", "boxpos", "piece_state", "base_scale", "x", "y", "rotation", "piece_group"};
        String pieceSelection = "level = " + id + " AND size = " + size;
        // This same list object is walked by the border loop below, so border arrays are added in
        // the order the pieces were read.
        ArrayList pieces = new ArrayList();
        levelState.pieceModels = pieces;
        Cursor cursor = null;
        // Any exception while reading pieces is printed and swallowed. pieceModels then keeps the
        // pieces read so far, and the border loop still runs for them.
        try {
            cursor = readableDatabase.query("pieces", pieceColumns, pieceSelection, null, null, null, null);
            while (cursor.moveToNext()) {
                int pieceId = cursor.getInt(cursor.getColumnIndex("id"));
                int type = Codec.pieceTypeFromCode(cursor.getInt(cursor.getColumnIndex("type")));
                boolean inBox = cursor.getInt(cursor.getColumnIndex("inbox")) == 1;
                int boxPosition = cursor.getInt(cursor.getColumnIndex("boxpos"));
                PieceLayer pieceState = PieceLayer.fromCode(cursor.getInt(cursor.getColumnIndex("piece_state")));
                float baseScale = cursor.getFloat(cursor.getColumnIndex("base_scale"));
                float x = cursor.getFloat(cursor.getColumnIndex("x"));
                float y = cursor.getFloat(cursor.getColumnIndex("y"));
                String group = cursor.getString(cursor.getColumnIndex("piece_group"));
                int pieceRotation = cursor.getInt(cursor.getColumnIndex("rotation"));
                // piece_group holds integer ids joined by "-"; "3-7-12" becomes [3, 7, 12], and a
                // single "5" becomes [5]. A part that is not a number throws
                // NumberFormatException, which the catch below handles.
                String[] groupParts = group.split("-");
                ArrayList groupIds = new ArrayList();
                for (String part : groupParts) {
                    groupIds.add(Integer.valueOf(Integer.parseInt(part)));
                }
                PieceData pieceData = new PieceData(pieceId, type, inBox, boxPosition, pieceState, baseScale, x, y, groupIds, pieceRotation);
                pieceData.rotation = pieceRotation;
                levelState.pieceModels.add(pieceData);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] borderColumns = {"level", "size", "piece", "id", "match_piece_id", "side", "type", "connected"};
        String borderSelection = "level = " + id + " AND size = " + size;
        ArrayList borders = new ArrayList();
        levelState.borderModels = borders;
        Iterator<PieceData> it = pieces.iterator();
        while (it.hasNext()) {
            PieceData piece = it.next();
            // One query per piece, narrowed by adding that piece's id to the level and size
            // filter.
            Cursor borderCursor = readableDatabase.query("borders", borderColumns, borderSelection + " AND piece = " + piece.id, null, null, null, null);
            // Four slots, and EdgeMatcher.indexOf(side) picks each row's slot. A side with no row
            // stays null, and when two rows share a side the later one wins.
            BorderData[] pieceBorders = new BorderData[4];
            while (borderCursor.moveToNext()) {
                int borderId = borderCursor.getInt(borderCursor.getColumnIndex("id"));
                int matchPieceId = borderCursor.getInt(borderCursor.getColumnIndex("match_piece_id"));
                int side = Codec.sideFromCode(borderCursor.getInt(borderCursor.getColumnIndex("side")));
                BorderType borderType = BorderType.fromCode(borderCursor.getInt(borderCursor.getColumnIndex("type")));
                borderCursor.getInt(borderCursor.getColumnIndex("connected"));
                pieceBorders[EdgeMatcher.indexOf(side)] = new BorderData(side, borderId, piece.id, Integer.valueOf(matchPieceId), borderType, 0);
            }
            // borderModels gets exactly one four-slot array per piece, including pieces that have
            // no border rows.
            borders.add(pieceBorders);
            borderCursor.close();
        }
        // Sorting is the last step because the border loop above walks the same list object that
        // pieceModels holds.
        Collections.sort(levelState.pieceModels, new PieceIdComparator(4));
        Collections.sort(levelState.borderModels, new BorderSetComparator(2, pool));
    }

    /**
     * Runs its body at most once per process while prefsLoaded stays non-null. It fills the static
     * caches from the default preferences in one pass, so later getters return without reading
     * storage.
     */
    public static void loadPreferences(Context context) {
        if (prefsLoaded != null) {
            return;
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Several reads in this method discard their results; only the assigned ones change any
        // state.
        defaultSharedPreferences.getBoolean("feedback", false);
        defaultSharedPreferences.getBoolean("tutorial", false);
        notRankPref = Boolean.valueOf(defaultSharedPreferences.getBoolean("not_rank", false));
        rankedCache = Boolean.valueOf(defaultSharedPreferences.getBoolean("ranked", false));
        lvAsked = Integer.valueOf(defaultSharedPreferences.getInt("lv_asked", 0));
        defaultSharedPreferences.getInt("lv_last_played", 0);
        gamesPlayed = Integer.valueOf(defaultSharedPreferences.getInt("gamesPlayed", 0));
        defaultSharedPreferences.getInt("gamesLoosed", 0);
        musicEnabled = Boolean.valueOf(defaultSharedPreferences.getBoolean("music_setting", true));
        soundEnabled = Boolean.valueOf(defaultSharedPreferences.getBoolean("sound_setting", true));
        vibrationEnabled = Boolean.valueOf(defaultSharedPreferences.getBoolean("vibration_setting", false));
        // Copies the flag into ViewUtils so that class reads the same value without its own
        // preference lookup.
        app.util.ViewUtils.vibrationEnabled = vibrationEnabled;
        gpReview = Boolean.valueOf(defaultSharedPreferences.getBoolean("gp_rev", false));
        settingsRate = Boolean.valueOf(defaultSharedPreferences.getBoolean("settings_rate", false));
        defaultSharedPreferences.getBoolean("pack_canceled", false);
        // Uses the same remote config defaults as getMusicTheme and getSoundTheme, so both paths
        // agree when the keys are missing.
        musicTheme = Integer.valueOf(defaultSharedPreferences.getInt("musicthemepref", (int) RemoteConfig.getInstance().getLong("default_music_theme")));
        soundTheme = Integer.valueOf(defaultSharedPreferences.getInt("soundthemepref", (int) RemoteConfig.getInstance().getLong("default_sound_theme")));
        colorTheme = Integer.valueOf(defaultSharedPreferences.getInt("colorpref", 0));
        defaultSharedPreferences.getInt("colorbgpref", 0);
        rotateEnabled = Boolean.valueOf(defaultSharedPreferences.getBoolean("rotatepref", false));
        defaultSharedPreferences.getBoolean("ADS", false);
        prefsLoaded = Boolean.TRUE;
    }

    /**
     * Updates the cache before the write, so isRanked returns true at once. apply() commits to
     * memory right away and writes to disk in the background.
     */
    public static void setRanked(Context context) {
        rankedCache = Boolean.TRUE;
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putBoolean("ranked", true).apply();
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // When no preferences object comes back, the write is skipped without an error.
        if (defaultSharedPreferences != null) {
            defaultSharedPreferences.edit().putBoolean(key, value).apply();
        }
    }

    public static void setFeedbackGiven(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putBoolean("feedback", true).apply();
    }

    /**
     * Shares rankedCache with loadPreferences and setRanked, so it reads storage only if neither
     * has run yet.
     */
    public static boolean isRanked(Context context) {
        if (rankedCache == null) {
            rankedCache = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean("ranked", false));
        }
        return rankedCache.booleanValue();
    }

    /**
     * Ignores the uri and map and returns a new array from createAdapters on each call.
     */
    @Override
    public MediaExtractor[] createExtractors(Uri uri, Map map) {
        int value = MediaExtractorsFactoryConstant.VALUE;
        return createAdapters();
    }

    @Override
    public Object toStream(JSONObject json) {
        Charset charset = Charsets.UTF_8;
        // Returns a new stream over the JSON text, encoded with the charset Charsets.UTF_8.
        return new ByteArrayInputStream(json.toString().getBytes(Charsets.UTF_8));
    }

    @Override
    public int getScore(Object obj) {
        Pattern pattern = CodecUtil.PROFILE_PATTERN;
        // Returns 1 only when field name starts with "OMX.google", otherwise 0. Any object other than
        // a CodecInfo fails the cast.
        return ((CodecInfo) obj).name.startsWith("OMX.google") ? 1 : 0;
    }

    /**
     * Returns null on every call.
     */
    @Override
    public SuppliedValue supply() {
        return null;
    }

    @Override
    public Object get() {
        List list = FlagDefinitions.ALL;
        // requireNonNull throws NullPointerException if the supplier yields null, before any flag
        // is read.
        Objects.requireNonNull((MeasurementFlags) MeasurementFlagsSupplier.INSTANCE.get());
        // The flag value is unboxed and boxed again, so a null flag value throws
        // NullPointerException here.
        return Long.valueOf(((Long) MeasurementFlags.FLAG.get()).longValue());
    }

    /**
     * Any argument that is not an AdClickListener throws ClassCastException.
     */
    @Override
    public void accept(Object obj) {
        ((AdClickListener) obj).onAdClicked();
    }

    /**
     * Builds three new extractors on each call, always in the same order.
     */
    @Override
    public Extractor[] createExtractors() {
        int value = ExtractorsConstant.VALUE;
        return new Extractor[]{new FirstExtractor(), new SecondExtractor(), new ThirdExtractor()};
    }

    /**
     * True when at least one levels row matches the pair; the cursor is closed before the result
     * is returned.
     */
    public static boolean levelExists(int id, int size, Context context) {
        Cursor query = DatabaseHelper.getInstance(context).getReadableDatabase().query("levels", new String[]{"id", "size"}, "id = " + id + " AND size = " + size, null, null, null, null);
        boolean exists = query.getCount() > 0;
        query.close();
        return exists;
    }

    /**
     * Double-checked locking: the unlocked test skips the lock once instance is set, and the
     * second test inside the lock stops two racing threads from each building an instance.
     */
    public static GameRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (GameRepository.class) {
                if (instance == null) {
                    context.getApplicationContext();
                    instance = new GameRepository();
                    // Preferences are loaded inside the lock, before getInstance returns for the
                    // first time, unless loadPreferences already ran.
                    if (prefsLoaded == null) {
                        loadPreferences(context);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Builds one LevelRecord per levels row with its id, size, rotation flag and decoded state. An
     * empty table gives an empty list.
     */
    public static ArrayList loadLevelList(Context context) {
        SQLiteDatabase readableDatabase = DatabaseHelper.getInstance(context).getReadableDatabase();
        ArrayList levels = new ArrayList();
        // " 1 = 1" matches every row, and with no ORDER BY the list follows the order SQLite
        // returns.
        Cursor query = readableDatabase.query("levels", new String[]{"id", "size", "rotation", "state", "time_elapsed"}, " 1 = 1", null, null, null, null);
        while (query.moveToNext()) {
            int levelId = query.getInt(query.getColumnIndex("id"));
            int size = query.getInt(query.getColumnIndex("size"));
            boolean rotation = query.getInt(query.getColumnIndex("rotation")) == 1;
            int state = Codec.stateFromCode(query.getInt(query.getColumnIndex("state")));
            query.getFloat(query.getColumnIndex("time_elapsed"));
            levels.add(new LevelRecord(levelId, size, rotation, state));
        }
        query.close();
        return levels;
    }

    /**
     * Removes a level's row together with its pieces and borders, using the same (id, size) pair
     * in all three tables.
     */
    public static void deleteLevel(int id, int size, Context context) {
        SQLiteDatabase writableDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();
        // All three deletes share one transaction. If any delete throws, setTransactionSuccessful
        // is never reached and endTransaction rolls all of them back.
        writableDatabase.beginTransaction();
        try {
            writableDatabase.delete("levels", "id = " + id + " AND size = " + size, null);
            writableDatabase.delete("pieces", "level = " + id + " AND size = " + size, null);
            writableDatabase.delete("borders", "level = " + id + " AND size = " + size, null);
            writableDatabase.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction always ends, whether it commits or rolls back.
            writableDatabase.endTransaction();
        }
    }

    /**
     * Returns true only when the first certificate of the single signer entry hashes to
     * releaseSignatureHash, or to debugSignatureHash on a build whose Build.TYPE is not "user".
     * Read failures become GeneralSecurityException.
     */
    public static boolean verifySignature(File file) throws GeneralSecurityException {
        X509Certificate[][] certificates;
        String absolutePath = file.getAbsolutePath();
        try {
            // The n2_2 exception maps to "Package is not signed". I/O and runtime failures map to
            // "Failed to verify signatures", and the cause is kept in both cases.
            certificates = eu0.r(absolutePath);
        } catch (com.google.android.gms.internal.ads.n2_2 e) {
            throw new GeneralSecurityException("Package is not signed", e);
        } catch (IOException | RuntimeException e) {
            throw new GeneralSecurityException("Failed to verify signatures", e);
        }
        // An empty outer array throws here as well, under the same message as several entries.
        if (certificates.length != 1) {
            throw new GeneralSecurityException("APK has more than one signature.");
        }
        // Only the first certificate of the single entry is hashed. An empty inner array throws
        // ArrayIndexOutOfBoundsException, not GeneralSecurityException.
        byte[] encoded = certificates[0][0].getEncoded();
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(encoded);
        byte[] digest = messageDigest.digest();
        if (!Arrays.equals(releaseSignatureHash, digest)) {
            // The debug signature is only accepted on non-user builds
            String buildType = Build.TYPE;
            // Example: a digest equal to debugSignatureHash gives true when Build.TYPE is
            // "userdebug", but false when it is "user".
            if ("user".equals(buildType) || !Arrays.equals(debugSignatureHash, digest)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The exception's toString() is put into the warning text; nothing is rethrown.
     */
    @Override
    public void onFailure(Exception exception) {
        AssetPackManagerImpl.LOGGER.warn(String.format("Could not sync active asset packs. %s", exception));
    }

    /**
     * Writes nothing into the digest, so this option adds nothing to a cache key.
     */
    @Override
    public void update(byte[] key, Object obj, MessageDigest messageDigest) {
    }

    // Returns 1 at the first strong left-to-right character, 0 at the first strong right-to-left one, else 2
    @Override
    public int checkRtl(CharSequence charSequence, int length) {
        // Scans indices 0 to length-1 of charSequence, so length must not exceed the sequence's
        // length or charAt throws.
        int end = length + 0;
        int result = 2;
        // The loop stops at the first character that sets result to 0 or 1. A length of 0 returns
        // 2 straight away.
        for (int index = 0; index < end && result == 2; index++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            TextDirectionHeuristicCompat heuristic = TextDirectionHeuristicsCompat.LTR;
            // Directionality 0 (left-to-right) skips the branch and reaches result = 1. Values 1
            // and 2 (right-to-left and Arabic) give 0.
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    result = 0;
                    continue;
                }
                // 14 and 15 (left-to-right embedding and override) break out to result = 1. 16 and
                // 17 (right-to-left embedding and override) give 0.
                switch (directionality) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        result = 0;
                        continue;
                    // Weak or neutral characters such as digits, spaces and punctuation keep
                    // result at 2, so the scan goes on. For "12 abc", the digits and space pass
                    // through and 'a' gives 1.
                    default:
                        result = 2;
                        continue;
                }
            }
            // Reached only for directionality 0, 14 or 15.
            result = 1;
        }
        return result;
    }

    /**
     * Registers six encoders, each under both the plain type and its AutoValue class, for twelve
     * registrations in all. An object is then found whichever of the two classes it is looked up
     * by.
     */
    @Override
    public void configure(EncoderConfig encoderConfig) {
        BatchedLogRequestEncoder firstEncoder = BatchedLogRequestEncoder.INSTANCE;
        // Any EncoderConfig that is not a JsonDataEncoderBuilder throws ClassCastException here.
        JsonDataEncoderBuilder config = (JsonDataEncoderBuilder) encoderConfig;
        config.registerEncoder(BatchedLogRequest.class, firstEncoder);
        config.registerEncoder(AutoValue_BatchedLogRequest.class, firstEncoder);
        LogRequestEncoder secondEncoder = LogRequestEncoder.INSTANCE;
        config.registerEncoder(LogRequest.class, secondEncoder);
        config.registerEncoder(AutoValue_LogRequest.class, secondEncoder);
        ClientInfoEncoder thirdEncoder = ClientInfoEncoder.INSTANCE;
        config.registerEncoder(ClientInfo.class, thirdEncoder);
        config.registerEncoder(AutoValue_ClientInfo.class, thirdEncoder);
        AndroidClientInfoEncoder fourthEncoder = AndroidClientInfoEncoder.INSTANCE;
        config.registerEncoder(AndroidClientInfo.class, fourthEncoder);
        config.registerEncoder(AutoValue_AndroidClientInfo.class, fourthEncoder);
        LogEventEncoder fifthEncoder = LogEventEncoder.INSTANCE;
        config.registerEncoder(LogEvent.class, fifthEncoder);
        config.registerEncoder(AutoValue_LogEvent.class, fifthEncoder);
        NetworkConnectionInfoEncoder sixthEncoder = NetworkConnectionInfoEncoder.INSTANCE;
        config.registerEncoder(NetworkConnectionInfo.class, sixthEncoder);
        config.registerEncoder(AutoValue_NetworkConnectionInfo.class, sixthEncoder);
    }

    /**
     * Returns value unchanged, whatever the key.
     */
    @Override
    public int map(int value, String key) {
        return value;
    }

    /**
     * Every model class gets a new FragmentStateViewModel(true), whatever class is asked for.
     */
    @Override
    public androidx.lifecycle.ViewModel create(Class modelClass) {
        return new viewmodels.FragmentStateViewModel(true);
    }

    @Override
    public androidx.lifecycle.ViewModel create(Class modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
        // extras are ignored; the call goes through create(Class).
        return create(modelClass);
    }

    /**
     * Builds three new media extractors on each call, always in the same order;
     * createExtractors(Uri, Map) returns this array as it is.
     */
    public MediaExtractor[] createAdapters() {
        int version = MediaExtractorsConstant.VALUE;
        return new MediaExtractor[]{new FirstMediaExtractor(), new SecondMediaExtractor(), new ThirdMediaExtractor()};
    }
}
