/*
 * Runs one of several unrelated background jobs, picked by the integer kind fixed at construction.
 * run() switches on kind and casts the four generic Object fields (owner, input, key, payload) to
 * the types that job expects. The jobs cover collapsing and reopening a cascading submenu,
 * toggling WorkManager constraint proxy receivers, writing worker progress, measurement service
 * calls, an HTTP fetch whose result goes out through notifyResult, asset pack status summaries,
 * and saving a puzzle level with its pieces and borders to SQLite. The specialised constructors
 * fix kind and slot order for kinds 4, 5 and 8. Kind 6 queues a kind 7 task, so those two run in
 * sequence.
 */
package app.background;

import measurement.AppInstanceIdClient;
import measurement.AppInstanceStore;
import measurement.AppPreferences;
import measurement.LogManager;
import measurement.MeasurementComponent;
import measurement.MeasurementManager;
import measurement.NetworkClient;
import measurement.ParamHelper;
import measurement.ResultListener;
import measurement.ResultRunnable;
import measurement.ServiceLifecycle;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentTransitionImpl;
import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.AppMetadata;
import com.google.android.gms.measurement.internal.EventParcel;
import com.google.android.play.core.assetpacks.PackState;

import common.TargetHolder;

import database.DatabaseHelper;

import enums.Ordinals;

import errors.PackException;

import androidx.work.impl.utils.futures.SettableFuture;

import app.levels.ConfirmCallback;
import app.levels.Edge;
import app.levels.GameRepository;
import app.levels.LevelState;

import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkSpec;

import packs.FileStore;
import packs.LocalTestingService;
import packs.ResourceHolder;
import packs.ResultSummary;
import packs.StoreHolder;
import packs.TimeSource;

import model.PieceData;
import app.model.PieceSnapshot;

import tasks.TaskCompletion;

import measurement.ServiceTask;
import work.WorkProgressWriter;

import menus.CascadingPopup;
import menus.SubmenuInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run(); any value other than 0 to 11 takes the default branch, which
     * saves a level.
     */
    public final int kind;
    /**
     * Untyped slots whose meaning depends on kind, and each branch casts them itself: kind 5, for
     * example, reads the NetworkClient from payload and the URL from input. A value of the wrong
     * type fails only as a ClassCastException inside run().
     */
    public final Object owner, input, key, payload;

    /**
     * Generic constructor: each argument goes to the field of the same name, and the caller must
     * pick a kind that matches the slot types.
     */
    public BackgroundTask(Object owner, Object input, Object key, Object payload, int kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.key = key;
        this.payload = payload;
    }

    /**
     * Fills the same fields as the first constructor but takes owner in fourth place, so callers
     * can pass the slots in a different order.
     */
    public BackgroundTask(Object input, Object key, Object payload, Object owner, int kind, int overload)
    {
        this.kind = kind;
        this.input = input;
        this.key = key;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Builds a kind 8 task whose run() passes str, the fixed string "_err" and the bundle to
     * buildEvent in that order, through the MeasurementManager held in holder.target.
     */
    public BackgroundTask(TargetHolder holder, String str, Bundle bundle)
    {
        kind = 8;
        owner = holder;
        input = str;
        key = "_err";
        payload = bundle;
    }

    /**
     * Builds a kind 5 HTTP fetch. checkNotEmpty throws on a null or empty str before input, owner
     * and key are assigned, so such a task is never built.
     */
    public BackgroundTask(NetworkClient client, String str, URL url, ResultListener listener) {
        kind = 5;
        payload = client;
        Preconditions.checkNotEmpty(str);
        input = url;
        owner = listener;
        key = str;
    }

    /**
     * Builds a kind 4 task: result is the AtomicReference handed to the queued ServiceTask, and
     * the two strings are passed to it unchanged.
     */
    public BackgroundTask(AppPreferences preferences, AtomicReference result, String first, String second) {
        kind = 4;
        owner = preferences;
        input = result;
        key = first;
        payload = second;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 0:
            {
                // dismissing is true only while close(false) runs, so code reacting to that
                // collapse can tell it came from here.
                SubmenuInfo submenu = (SubmenuInfo) input;
                // A null submenu means there is no open child menu to collapse; the item below is
                // still handled.
                if (submenu != null)
                {
                    // The dismissing flag lives on the CascadingPopup held in owner's target.
                    TargetHolder holder = (TargetHolder) owner;
                    ((CascadingPopup) holder.target).dismissing = true;
                    submenu.menu.close(false);
                    ((CascadingPopup) holder.target).dismissing = false;
                }

                // Only an enabled item that has a submenu is performed, so a disabled or leaf item
                // ends the task after the collapse.
                MenuItem item = (MenuItem) key;
                if (item.isEnabled() && item.hasSubMenu())
                {
                    MenuBuilder menuBuilder = (MenuBuilder) payload;
                    menuBuilder.performItemAction(item, null, 4);
                }
                break;
            }

            case 1:
            {
                FragmentTransitionImpl transition = (FragmentTransitionImpl) input;
                View view = (View) key;
                Rect bounds = (Rect) payload;
                break;
            }

            case 2:
            {
                // Kind 2 handles a broadcast: payload holds the receiver's PendingResult, key the
                // Context and input the Intent that carries the four proxy flags.
                Object pendingResult = payload;
                Object context = key;
                Object intent = input;

                // finish() is called in finally, so the broadcast is released even when reading an
                // extra or changing a component throws.
                try
                {
                    // A missing extra reads as false, which disables that proxy.
                    boolean batteryNotLowProxyEnabled = ((Intent) intent).getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryChargingProxyEnabled = ((Intent) intent).getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLowProxyEnabled = ((Intent) intent).getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkStateProxyEnabled = ((Intent) intent).getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);

                    Logger.get().debug(Logger.tagWithPrefix("ConstrntProxyUpdtRecvr"),
                            String.format("Updating proxies: " + "BatteryNotLowProxy enabled (%s), " + "BatteryChargingProxy enabled (%s), " + "StorageNotLowProxy (%s), " + "NetworkStateProxy enabled (%s)", batteryNotLowProxyEnabled, batteryChargingProxyEnabled, storageNotLowProxyEnabled, networkStateProxyEnabled));

                    // The proxies' outer class is not public, so they are named by string.
                    ((Context) context).getPackageManager().setComponentEnabledSetting(new ComponentName((Context) context, "androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy"),
                            batteryNotLowProxyEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    ((Context) context).getPackageManager().setComponentEnabledSetting(new ComponentName((Context) context, "androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy"),
                            batteryChargingProxyEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    ((Context) context).getPackageManager().setComponentEnabledSetting(new ComponentName((Context) context, "androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy"),
                            storageNotLowProxyEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    ((Context) context).getPackageManager().setComponentEnabledSetting(new ComponentName((Context) context, "androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy"),
                            networkStateProxyEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
                finally
                {
                    ((BroadcastReceiver.PendingResult) pendingResult).finish();
                }
                break;
            }

            case 3:
            {
                // Kind 3: payload is the future returned to the caller, input the work id, key the
                // progress Data and owner the writer that holds the work database.
                Object future = payload;
                UUID uuid = (UUID) input;
                // The UUID string keys both the spec lookup and the progress row.
                String workSpecId = uuid.toString();
                Logger logger = Logger.get();
                String tag = WorkProgressWriter.TAG;
                logger.debug(tag, String.format("Updating progress for %s (%s)", uuid, (Data) key));
                WorkProgressWriter updater = (WorkProgressWriter) owner;
                // The lookup, the insert and the completion of the future share one transaction,
                // which every path ends.
                updater.workDatabase.beginTransaction();
                try
                {
                    WorkSpec workSpec = ((WorkProgressWriter) owner).workDatabase.workSpecDao().getWorkSpec(workSpecId);
                    // The IllegalStateException thrown for a missing spec is caught below and
                    // given to the future, so the caller sees a failed future instead of a thrown
                    // error.
                    if (workSpec == null)
                    {
                        throw new IllegalStateException("Calls to setProgressAsync() must " + "complete before a ListenableWorker " + "signals completion of work by returning an " + "instance of Result.");
                    }
                    else if (workSpec.state == WorkInfo.State.RUNNING)
                    {
                        // Only a RUNNING spec gets a progress row. In any other state the call is
                        // logged and ignored, and the future still succeeds with null.
                        WorkProgress progress = new WorkProgress(workSpecId, (Data) key);
                        ((WorkProgressWriter) owner).workDatabase.workProgressDao().insert(progress);
                    }
                    else
                    {
                        logger.warning(tag, String.format("Ignoring setProgressAsync(...). " + "WorkSpec (%s) is not in a RUNNING state.", workSpecId));
                    }
                    ((SettableFuture) future).set(null);
                    ((WorkProgressWriter) owner).workDatabase.setTransactionSuccessful();
                }
                catch (Throwable th)
                {
                    // If logging or setException itself throws, the transaction is ended before
                    // the rethrow so it is not left open.
                    try
                    {
                        logger.error(tag, "Error updating Worker progress", th);
                        ((SettableFuture) future).setException(th);
                    }
                    catch (Throwable th2)
                    {
                        updater.workDatabase.endTransaction();
                        throw th2;
                    }
                }
                // Reached after success, or after the error was passed to the future without a
                // second failure.
                updater.workDatabase.endTransaction();
                break;
            }

            case 4:
            {
                // Kind 4 reaches the store through the preferences' component.
                AppInstanceStore store =
                        ((MeasurementComponent) ((AppPreferences) owner).component).getStore();

                AtomicReference result = (AtomicReference) input;
                String str1 = (String) key;
                String str2 = (String) payload;

                // Both checks run before the metadata is built. The ServiceTask then fills the
                // AtomicReference result.
                store.ensureWorkerThread();
                store.ensureInitialized();


                AppMetadata metadata = store.buildPackage(false);

                // The ServiceTask receives the store, result, both strings and the metadata; this
                // case writes nothing into result itself.
                store.runTask(new ServiceTask(store, result, str1, str2, metadata));
            }
            break;

            case 5:
            {
                // Kind 5 keeps the client in payload, the URL in input, the listener in owner and
                // the non-empty string in key.
                NetworkClient client = (NetworkClient) payload;
                ServiceLifecycle lifecycle =
                        ((MeasurementComponent) client.component).lifecycle;
                // The lifecycle must be initialized, and beginOperation is called before the
                // connection is opened.
                MeasurementComponent.checkInitialized(lifecycle);

                lifecycle.beginOperation();
                HttpURLConnection connection = null;
                // Whatever was read before a failure is kept: if reading the body throws, the real
                // response code and headers go out with a null body and the exception; if opening
                // fails, the code stays 0 and the headers stay null.
                int responseCode = 0;
                IOException exception = null;
                byte[] output = null;
                Map<String, List<String>> headerFields = null;

                try {
                    // Opening the connection, reading the code and headers and reading the body
                    // all sit in one try, so an IOException from any step is captured instead of
                    // thrown.
                    connection = client.openConnection((URL) input);

                    responseCode = connection.getResponseCode();
                    headerFields = connection.getHeaderFields();
                    InputStream in = null;
                    try {
                        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                        in = connection.getInputStream();
                        // The body is copied in 1024-byte chunks until read returns a count of
                        // zero or less.
                        byte[] chunkBuffer = new byte[1024];

                        int bytesRead = 0;
                        while ((bytesRead = in.read(chunkBuffer)) > 0)
                        {
                            byteStream.write(chunkBuffer, 0, bytesRead);
                        }

                        // Only a fully read body is kept; an IOException during the read skips
                        // this step and leaves output null.
                        output = byteStream.toByteArray();
                    }
                    finally
                    {
                        if (in != null)
                        {
                            in.close();
                        }
                    }

                } catch (IOException e) {
                    exception = e;
                    output = null;
                } finally {
                    if (connection != null)
                    {
                        connection.disconnect();
                    }

                    // notifyResult runs in finally, so the result is reported whether or not the
                    // request failed, and an unchecked exception still reaches it before it
                    // propagates.
                    notifyResult(responseCode, exception, output, headerFields);
                }
                break;
            }

            case 6:
            {
                // Kind 6 checks that the service is available before bundling an event for the
                // receiver.
                AppInstanceStore store =
                        ((AppMeasurementDynamiteService) owner).component.getStore();

                BundleReceiver receiver = (BundleReceiver) input;
                EventParcel event = (EventParcel) key;
                String str = (String) payload;

                store.ensureWorkerThread();
                store.ensureInitialized();

                MeasurementComponent component = (MeasurementComponent) store.component;
                ParamHelper params = component.params;
                MeasurementComponent.checkNonNull(params);
                // Any status other than 0 from the availability check counts as unavailable. The
                // receiver then gets an empty byte array right away instead of a bundle.
                if (GoogleApiAvailabilityLight.INSTANCE.isGooglePlayServicesAvailable(((MeasurementComponent) params.component).context, 12451000) != 0)
                {
                    LogManager logs = component.logs;
                    MeasurementComponent.checkInitialized(logs);
                    logs.warnings.warn("Not bundling data. Service unavailable or out of date");
                    ParamHelper paramHelper = component.params;
                    MeasurementComponent.checkNonNull(paramHelper);
                    paramHelper.deliver(receiver, new byte[0]);
                }
                else
                {
                    // Otherwise bundling is queued as a kind 7 task, with the store as owner, the
                    // event as input, str as key and the receiver as payload.
                    store.runTask(new BackgroundTask(store, event, str, receiver, 7));
                }
                break;
            }

            case 7:
            {
                // Kind 7 delivers to the receiver in finally. The bundle is null when there is no
                // client or the remote call throws; otherwise it holds the bytes from bundleEvent.
                Object receiver = payload;

                AppInstanceStore store = (AppInstanceStore) owner;
                byte[] bundle = null;
                try
                {
                    AppInstanceIdClient client = store.client;
                    if (client == null)
                    {
                        LogManager logs = ((MeasurementComponent) store.component).logs;
                        MeasurementComponent.checkInitialized(logs);
                        logs.errors.warn("Discarding data. Failed to send event to service to bundle");
                    }

                    else
                    {
                        bundle = client.bundleEvent((EventParcel) input, (String) key);
                        // The store disconnects only after a successful bundle; a RemoteException
                        // skips this step.
                        store.disconnect();
                    }
                }
                catch (RemoteException e)
                {
                    LogManager logs = ((MeasurementComponent) store.component).logs;
                    MeasurementComponent.checkInitialized(logs);
                    logs.errors.error(e, "Failed to send event to the service to bundle");
                }
                finally
                {
                    ParamHelper params = ((MeasurementComponent) store.component).params;
                    MeasurementComponent.checkNonNull(params);
                    params.deliver((BundleReceiver) receiver, bundle);
                }
            }
            break;

            case 8:
            {
                // Kind 8 builds an event with origin "auto" and the current wall-clock time, then
                // publishes it with the same string it passed first to buildEvent.
                TargetHolder holder = (TargetHolder) owner;
                MeasurementManager manager = (MeasurementManager) holder.target;
                ParamHelper params = manager.getParamHelper();
                manager.getClock();
                EventParcel event = params
                        .buildEvent((String) input,
                                (String) key,
                                (Bundle) payload,
                                "auto",
                                System.currentTimeMillis(), false);

                // A null event throws here, before anything is published.
                Preconditions.checkNotNull(event);
                ((MeasurementManager) holder.target).publish(event, (String) input);
            }
            break;

            case 9:
            {
                // Kind 9 follows the kind 4 pattern but queues a ServiceTask that reports to a
                // BundleReceiver instead of an AtomicReference.
                AppInstanceStore store =
                        ((AppMeasurementDynamiteService) owner).component.getStore();

                BundleReceiver receiver = (BundleReceiver) input;
                String s1 = (String) key;
                String s2 = (String) payload;

                store.ensureWorkerThread();
                store.ensureInitialized();

                AppMetadata metadata = store.buildPackage(false);

                store.runTask(new ServiceTask(store, s1, s2, metadata, receiver, 2));
            }
            break;

            case 10:
            {
                // Kind 10 loads a state for each unfinished file and completes with the summed
                // sizes, or fails on the first PackException.
                LocalTestingService service = (LocalTestingService) input;
                List unfinishedFiles = (List) key;
                ResourceHolder downloads = (ResourceHolder) payload;
                TaskCompletion completion = (TaskCompletion) owner;

                long totalBytesDownloaded = 0L;
                HashMap<String, PackState> successfulDownloads = new HashMap<>();

                for (String unfinishedFile : (List<String>) unfinishedFiles)
                {
                    FileStore files = ((StoreHolder) downloads).store.files;
                    try
                    {
                        files.lookup(unfinishedFile);
                    }
                    catch (IOException e)
                    {
                    }
                    boolean fileExists;
                    try
                    {
                        // A file counts as present only when lookup returns non-null, and an
                        // IOException counts as absent. The status passed to load is 4 when the
                        // file is present and 8 when it is absent.
                        fileExists = files.lookup(unfinishedFile) != null;
                    }
                    catch (IOException e)
                    {
                        fileExists = false;
                    }

                    int downloadStatus = fileExists ? 4 : 8;
                    PackState state;

                    try
                    {
                        state = service.load(downloadStatus, unfinishedFile);
                    }
                    catch (PackException exception)
                    {
                        // Failing returns at once, so the states gathered so far are dropped and
                        // succeed is never called.
                        completion.completer.fail(exception);
                        return;
                    }

                    // The total adds each state's totalBytesToDownload; two files that report 100
                    // and 250 give a summary total of 350.
                    totalBytesDownloaded += state.totalBytesToDownload;
                    // A file name listed twice keeps only its last state in the map, but its bytes
                    // are added each time.
                    successfulDownloads.put(unfinishedFile, state);
                }

                ResultSummary summary = new ResultSummary(totalBytesDownloaded, successfulDownloads);
                completion.completer.succeed(summary);
            }
            break;

            case 11:
            {
                // Kind 11 uses input for the service, key for the downloaded files, payload for
                // the completion and owner for the failed files.
                LocalTestingService service = (LocalTestingService) input;
                List downloadedFilesList = (List) key;
                TaskCompletion completion = (TaskCompletion) payload;
                List failedFiles = (List) owner;

                long totalBytesDownloaded = 0L;
                HashMap<String, PackState> successfulDownloads = new HashMap<>();

                for (String downloadedFile : (List<String>) downloadedFilesList)
                {
                    PackState state;

                    try
                    {
                        // Every downloaded file is loaded with status 1 first, so a PackException
                        // fails the completion before any save happens.
                        state = service.load(1, downloadedFile);
                    }
                    catch (PackException error)
                    {
                        completion.completer.fail(error);
                        return;
                    }

                    totalBytesDownloaded += state.totalBytesToDownload;
                    successfulDownloads.put(downloadedFile, state);
                }

                // A second pass over the same list saves three records per file, all under one
                // fresh session id.
                Iterator iterator = ((List<String>) downloadedFilesList).iterator();

                while (true) {
                    while (true) {
                        if (!iterator.hasNext()) {
                            // After all saves, each failed file gets a state built from the fixed
                            // values shown and two readings of timeSource.now(). These states add
                            // nothing to the byte total, and because they are put last, a name in
                            // both lists ends with this state.
                            iterator = failedFiles.iterator();

                            while (iterator.hasNext()) {
                                String failedFile = (String) iterator.next();
                                TimeSource timeSource = service.timeSource;
                                PackState state = PackState.create(failedFile, 4, 0, 0L, 0L, 0.0D, 1, String.valueOf(timeSource.now()), String.valueOf(timeSource.now()));
                                successfulDownloads.put(failedFile, state);
                            }

                            ResultSummary summary = new ResultSummary(totalBytesDownloaded, successfulDownloads);
                            completion.completer.succeed(summary);
                            return;
                        }

                        String downloadedFile = (String) iterator.next();

                        try
                        {
                            // getAndIncrement gives each file its own id from the shared counter;
                            // for example, 7 for one file and 8 for the next, with steps 1, 2 and
                            // 3 saved in order under each.
                            int sessionIdentifier = LocalTestingService.counter.getAndIncrement();

                            service.save(sessionIdentifier, 1, downloadedFile);
                            service.save(sessionIdentifier, 2, downloadedFile);
                            service.save(sessionIdentifier, 3, downloadedFile);
                        }
                        catch (PackException error)
                        {
                            // A failed save stops the loop, and the files saved before it keep
                            // their records.
                            completion.completer.fail(error);
                            return;
                        }
                    }
                }
            }

            default:
            {
                // The default kind saves a puzzle level: input is a weak Context reference, key
                // the LevelState, payload the piece snapshots and owner an optional callback.
                final Context context = ((WeakReference<Context>) input).get();
                GameRepository.getInstance(context);
                LevelState levelState = (LevelState) key;
                ArrayList<PieceSnapshot> snapshots = (ArrayList<PieceSnapshot>) payload;
                ConfirmCallback callback = (ConfirmCallback) owner;

                PieceSnapshot[] snapshotArray = snapshots.toArray(new PieceSnapshot[0]);
                ContentValues valueLevel = new ContentValues();
                // id and size are stored as strings and reused to key every piece and border row
                // of this level.
                String id = Integer.toString(levelState.levelId);
                String size = Integer.toString(levelState.size);
                valueLevel.put("id", id);
                valueLevel.put("size", size);

                valueLevel.put("state", Ordinals.of(levelState.stage));
                valueLevel.put("rotation", levelState.rotation);
                valueLevel.put("grid", levelState.grid);
                valueLevel.put("img_background", levelState.imageBackground);
                valueLevel.put("orientation", levelState.orientation);

                valueLevel.put("di_img_width", levelState.boardWidth);
                valueLevel.put("di_img_height", levelState.boardHeight);

                valueLevel.put("de_piece_width", levelState.cellWidth);
                valueLevel.put("de_piece_height", levelState.cellHeight);

                // Elapsed time is written as 0 on every save, including updates of an existing
                // level row.
                valueLevel.put("time_elapsed", 0);

                DatabaseHelper helper = DatabaseHelper.getInstance(context);
                SQLiteDatabase db = helper.getWritableDatabase();
                // Locking on the database object makes this save wait for any other code that
                // synchronizes on the same instance.
                synchronized (db) {

                    db.beginTransaction();
                    // Ended in finally, so a write that throws rolls back and leaves the
                    // database free for later writers.
                    try {

                        // Upsert: with CONFLICT_IGNORE, insertWithOnConflict returns -1 when a row
                        // with the same key exists, and the update then rewrites the row matched
                        // by id and size.
                        if ((int) db.insertWithOnConflict("levels",
                                null,
                                valueLevel,
                                SQLiteDatabase.CONFLICT_IGNORE) == -1)
                        {
                            db.update("levels", valueLevel,
                                    "id = " + id + " AND size = " + size, null);
                        }

                        // For each snapshot the piece row is written first, then its border rows,
                        // all keyed by the level's id and size.
                        for (PieceSnapshot snapshot : snapshotArray) {
                            PieceData piece = snapshot.piece;
                            ContentValues valuePiece = new ContentValues();
                            valuePiece.put("level", id);
                            valuePiece.put("size", size);
                            valuePiece.put("id", piece.id);
                            valuePiece.put("type", Ordinals.of(piece.type));
                            valuePiece.put("inbox", piece.inBox);
                            valuePiece.put("boxpos", piece.positionInBox);
                            valuePiece.put("piece_state", piece.state.code);
                            valuePiece.put("base_scale", piece.baseScale);
                            valuePiece.put("x", piece.x);
                            valuePiece.put("y", piece.y);

                            StringBuilder builder = new StringBuilder();
                            // The group is stored as its elements joined by "-"; a group of 3, 7
                            // and 12 becomes "3-7-12", and an empty group gives an empty string.
                            int lastIndex = piece.group.size() - 1;
                            for(int i = 0; i < piece.group.size(); ++i) {
                                builder.append(piece.group.get(i).toString());
                                if(i < lastIndex)
                                    builder.append("-");
                            }
                            valuePiece.put("piece_group", builder.toString());
                            valuePiece.put("rotation", piece.rotation);

                            // Same upsert pattern, with existing piece rows matched by level, size
                            // and piece id.
                            if ((int) db.insertWithOnConflict("pieces",
                                    null,
                                    valuePiece,
                                    SQLiteDatabase.CONFLICT_IGNORE) == -1)
                            {
                                db.update("pieces", valuePiece,
                                        "level = " + id + " AND size = " + size +
                                                " AND id = " + piece.id, null);
                            }

                            for (Edge border : snapshot.edges)
                            {
                                // Null edges are skipped, so a piece with fewer edges writes fewer
                                // border rows.
                                if (border != null)
                                {
                                    ContentValues valueBorder = new ContentValues();
                                    valueBorder.put("level", id);
                                    valueBorder.put("size", size);
                                    valueBorder.put("piece", piece.id);
                                    valueBorder.put("id", border.edgeData.fitId);
                                    valueBorder.put("match_piece_id", border.edgeData.neighbourId);
                                    valueBorder.put("side", Ordinals.of(border.edgeData.side));
                                    valueBorder.put("type", border.edgeData.borderType.code);
                                    // connected is true whenever the edge has any non-null matched
                                    // fit id.
                                    valueBorder.put("connected", border.edgeData.matchedFitId != null);

                                    if ((int) db.insertWithOnConflict("borders",
                                            null,
                                            valueBorder,
                                            SQLiteDatabase.CONFLICT_IGNORE) == -1)
                                    {
                                        // Existing border rows are matched by level, size, piece
                                        // and side, not by the fit id stored in the id column.
                                        db.update("borders", valueBorder,
                                                "level = " + id + " AND size = " + size +
                                                        " AND piece = " + piece.id +
                                                        " AND side = " + Ordinals.of(border.edgeData.side),
                                                null);
                                    }
                                }
                            }
                        }

                        // Marking success last commits the level, its pieces and its borders
                        // together.
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }

                }
                db.isOpen();
                // The callback runs only after the transaction has ended and the save succeeded,
                // because an exception leaves run() first.
                if (callback != null)
                    callback.onConfirm();
                break;
            }
        }
    }

    /**
     * Reads the client from payload, so it is meant for kind 5 tasks. The code, exception, body
     * and headers are wrapped in a ResultRunnable and passed to the lifecycle's execute.
     */
    public final void notifyResult(int responseCode, IOException exception, byte[] output, Map<String, List<String>> headerFields) {
        NetworkClient client = ((NetworkClient) payload);

        ServiceLifecycle lifecycle = ((MeasurementComponent) client.component).lifecycle;
        MeasurementComponent.checkInitialized(lifecycle);
        lifecycle.execute(new ResultRunnable(this, responseCode, exception, output, headerFields));
    }
}
