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

/**
 * One Runnable multiplexes many jobs on kind. The four Object fields mean something different for
 * each kind and are cast to match, so a wrong kind and field combination fails with
 * ClassCastException.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object owner, input, key, payload;

    public BackgroundTask(Object owner, Object input, Object key, Object payload, int ind)
    {
        kind = ind;
        this.owner = owner;
        this.input = input;
        this.key = key;
        this.payload = payload;
    }

    /**
     * The fields are filled exactly as in the first constructor, with the arguments in a different
     * order. The extra int only selects this overload and is not stored.
     */
    public BackgroundTask(Object input, Object key, Object payload, Object owner, int ind, int nullNum)
    {
        kind = ind;
        this.input = input;
        this.key = key;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Kind 8: the key is always "_err", and str becomes the event name.
     */
    public BackgroundTask(TargetHolder helper, String str, Bundle bun)
    {
        kind = 8;
        owner = helper;
        input = str;
        key = "_err";
        payload = bun;
    }

    /**
     * Kind 5: an empty str is rejected before any other field is assigned.
     */
    public BackgroundTask(NetworkClient client, String str, URL url, ResultListener listener) {
        kind = 5;
        payload = client;
        Preconditions.checkNotEmpty(str);
        input = url;
        owner = listener;
        key = str;
    }

    public BackgroundTask(AppPreferences h, AtomicReference a, String str, String litter) {
        kind = 4;
        owner = h;
        input = a;
        key = str;
        payload = litter;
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
                SubmenuInfo mC = (SubmenuInfo) input;
                if (mC != null)
                {
                    TargetHolder m = (TargetHolder) owner;
                    ((CascadingPopup) m.target).dismissing = true;
                    mC.menu.close(false);
                    ((CascadingPopup) m.target).dismissing = false;
                }

                MenuItem it = (MenuItem) key;
                // The item action runs only for an enabled item that has a submenu.
                if (it.isEnabled() && it.hasSubMenu())
                {
                    MenuBuilder f = (MenuBuilder) payload;
                    f.performItemAction(it, null, 4);
                }
                break;
            }

            case 1:
            {
                FragmentTransitionImpl a = (FragmentTransitionImpl) input;
                View v = (View) key;
                Rect r = (Rect) payload;
                break;
            }

            case 2:
            {
                Object A = payload;
                Object B = key;
                Object C = input;

                // finish() sits in finally so the PendingResult is always released, even if a
                // component toggle throws. Without it the system would keep waiting on the
                // broadcast.
                try
                {
                    // A missing extra reads as false, so an intent without these keys disables all
                    // four proxies.
                    boolean batteryNotLowProxyEnabled = ((Intent) C).getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryChargingProxyEnabled = ((Intent) C).getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLowProxyEnabled = ((Intent) C).getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkStateProxyEnabled = ((Intent) C).getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);

                    Logger.get().debug(Logger.tagWithPrefix("ConstrntProxyUpdtRecvr"),
                            String.format("Updating proxies: " + "BatteryNotLowProxy enabled (%s), " + "BatteryChargingProxy enabled (%s), " + "StorageNotLowProxy (%s), " + "NetworkStateProxy enabled (%s)", batteryNotLowProxyEnabled, batteryChargingProxyEnabled, storageNotLowProxyEnabled, networkStateProxyEnabled));

                    // The proxies' outer class is not public, so they are named by string. State 1 enables,
                    // 2 disables; flag 1 keeps the app running.
                    ((Context) B).getPackageManager().setComponentEnabledSetting(new ComponentName((Context) B, "androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy"), batteryNotLowProxyEnabled ? 1 : 2, 1);
                    ((Context) B).getPackageManager().setComponentEnabledSetting(new ComponentName((Context) B, "androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy"), batteryChargingProxyEnabled ? 1 : 2, 1);
                    ((Context) B).getPackageManager().setComponentEnabledSetting(new ComponentName((Context) B, "androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy"), storageNotLowProxyEnabled ? 1 : 2, 1);
                    ((Context) B).getPackageManager().setComponentEnabledSetting(new ComponentName((Context) B, "androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy"), networkStateProxyEnabled ? 1 : 2, 1);
                }
                finally
                {
                    ((BroadcastReceiver.PendingResult) A).finish();
                }
                break;
            }

            case 3:
            {
                Object c = payload;
                UUID uuid = (UUID) input;
                String workSpecId = uuid.toString();
                Logger k = Logger.get();
                String str = WorkProgressWriter.TAG;
                k.debug(str, String.format("Updating progress for %s (%s)", uuid, (Data) key));
                WorkProgressWriter workManagerImpl = (WorkProgressWriter) owner;
                // The lookup, the insert and the completion of the future share one transaction.
                workManagerImpl.workDatabase.beginTransaction();
                try
                {
                    WorkSpec workSpecRecord = ((WorkProgressWriter) owner).workDatabase.workSpecDao().getWorkSpec(workSpecId);
                    // This throw is caught below, so the caller sees it as the future's exception
                    // rather than as a crash.
                    if (workSpecRecord == null)
                    {
                        throw new IllegalStateException("Calls to setProgressAsync() must " + "complete before a ListenableWorker " + "signals completion of work by returning an " + "instance of Result.");
                    }
                    else if (workSpecRecord.state == WorkInfo.State.RUNNING)
                    {
                        WorkProgress progress = new WorkProgress(workSpecId, (Data) key);
                        ((WorkProgressWriter) owner).workDatabase.workProgressDao().insert(progress);
                    }
                    else
                    {
                        // A worker that is not RUNNING gets a warning only. The future below still
                        // completes with null.
                        k.warning(str, String.format("Ignoring setProgressAsync(...). " + "WorkSpec (%s) is not in a RUNNING state.", workSpecId));
                    }
                    ((SettableFuture) c).set(null);
                    ((WorkProgressWriter) owner).workDatabase.setTransactionSuccessful();
                }
                catch (Throwable th)
                {
                    // On this path the transaction is never marked successful, so endTransaction
                    // rolls it back. If logging or setException also throws, the transaction is
                    // ended before rethrowing.
                    try
                    {
                        k.error(str, "Error updating Worker progress", th);
                        ((SettableFuture) c).setException(th);
                    }
                    catch (Throwable th2)
                    {
                        workManagerImpl.workDatabase.endTransaction();
                        throw th2;
                    }
                }
                workManagerImpl.workDatabase.endTransaction();
                break;
            }

            case 4:
            {
                AppInstanceStore a =
                        ((MeasurementComponent) ((AppPreferences) owner).component).getStore();

                AtomicReference c = (AtomicReference) input;
                String str1 = (String) key;
                String str2 = (String) payload;

                // Both checks run before the metadata is built. The ServiceTask then fills the
                // AtomicReference c.
                a.ensureWorkerThread();
                a.ensureInitialized();


                AppMetadata pkg = a.buildPackage(false);

                a.runTask(new ServiceTask(a, c, str1, str2, pkg));
            }
            break;

            case 5:
            {
                NetworkClient a = (NetworkClient) payload;
                ServiceLifecycle measurementServiceB =
                        ((MeasurementComponent) a.component).lifecycle;
                MeasurementComponent.checkInitialized(measurementServiceB);

                measurementServiceB.beginOperation();
                HttpURLConnection connection = null;
                int responseCode = 0;
                IOException exception = null;
                byte[] output = null;
                Map<String, List<String>> headerFields = null;

                try {
                    connection = a.openConnection((URL) input);

                    responseCode = connection.getResponseCode();
                    headerFields = connection.getHeaderFields();
                    InputStream in = null;
                    try {
                        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                        in = connection.getInputStream();
                        byte[] chunkBuffer = new byte[1024];

                        int bytesRead = 0;
                        // Each read fills at most 1024 bytes. A 2500-byte body is read as 1024 +
                        // 1024 + 452.
                        while ((bytesRead = in.read(chunkBuffer)) > 0)
                        {
                            byteStream.write(chunkBuffer, 0, bytesRead);
                        }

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
                    // getResponseCode may already have succeeded here. For an HTTP 404,
                    // responseCode stays 404, getInputStream throws, and output is null.
                    output = null;
                } finally {
                    if (connection != null)
                    {
                        connection.disconnect();
                    }

                    // notifyResult runs on every path. If the connection fails before a response,
                    // responseCode stays 0 and headerFields stays null.
                    notifyResult(responseCode, exception, output, headerFields);
                }
                break;
            }

            case 6:
            {
                AppInstanceStore appInstanceStore =
                        ((AppMeasurementDynamiteService) owner).component.getStore();

                BundleReceiver callbak = (BundleReceiver) input;
                EventParcel event = (EventParcel) key;
                String str = (String) payload;

                appInstanceStore.ensureWorkerThread();
                appInstanceStore.ensureInitialized();

                MeasurementComponent measurementC = (MeasurementComponent) appInstanceStore.component;
                ParamHelper paramDA = measurementC.params;
                MeasurementComponent.checkNonNull(paramDA);
                // Any nonzero availability result takes the fallback. It delivers an empty byte
                // array, so the receiver still gets an answer.
                if (GoogleApiAvailabilityLight.INSTANCE.isGooglePlayServicesAvailable(((MeasurementComponent) paramDA.component).context, 12451000) != 0)
                {
                    LogManager logC = measurementC.logs;
                    MeasurementComponent.checkInitialized(logC);
                    logC.warnings.warn("Not bundling data. Service unavailable or out of date");
                    ParamHelper paramDB = measurementC.params;
                    MeasurementComponent.checkNonNull(paramDB);
                    paramDB.deliver(callbak, new byte[0]);
                }
                else
                {
                    // Otherwise the work continues as kind 7. The arguments map to owner = store,
                    // input = event, key = str and payload = receiver.
                    appInstanceStore.runTask(new BackgroundTask(appInstanceStore, event, str, callbak, 7));
                }
                break;
            }

            case 7:
            {
                Object C = payload;

                AppInstanceStore s = (AppInstanceStore) owner;
                byte[] bundle = null;
                try
                {
                    AppInstanceIdClient d = s.client;
                    // Without a client nothing is sent. The bundle stays null and the finally
                    // block still delivers it.
                    if (d == null)
                    {
                        LogManager logC = ((MeasurementComponent) s.component).logs;
                        MeasurementComponent.checkInitialized(logC);
                        logC.errors.warn("Discarding data. Failed to send event to service to bundle");
                    }

                    else
                    {
                        bundle = d.bundleEvent((EventParcel) input, (String) key);
                        // The store disconnects only after a successful bundle call.
                        s.disconnect();
                    }
                }
                catch (RemoteException e)
                {
                    LogManager logC = ((MeasurementComponent) s.component).logs;
                    MeasurementComponent.checkInitialized(logC);
                    logC.errors.error(e, "Failed to send event to the service to bundle");
                }
                finally
                {
                    // Delivery happens exactly once, whatever happened above. The bundle is null
                    // if the client was missing or the remote call failed.
                    ParamHelper paramDE = ((MeasurementComponent) s.component).params;
                    MeasurementComponent.checkNonNull(paramDE);
                    paramDE.deliver((BundleReceiver) C, bundle);
                }
            }
            break;

            case 8:
            {
                TargetHolder a = (TargetHolder) owner;
                MeasurementManager manager = (MeasurementManager) a.target;
                ParamHelper params = manager.getParamHelper();
                manager.getClock();
                EventParcel event = params
                        .buildEvent((String) input,
                                (String) key,
                                (Bundle) payload,
                                "auto",
                                System.currentTimeMillis(), false);

                Preconditions.checkNotNull(event);
                ((MeasurementManager) a.target).publish(event, (String) input);
            }
            break;

            case 9:
            {
                AppInstanceStore A =
                        ((AppMeasurementDynamiteService) owner).component.getStore();

                BundleReceiver callbak = (BundleReceiver) input;
                String s1 = (String) key;
                String s2 = (String) payload;

                A.ensureWorkerThread();
                A.ensureInitialized();

                // This is like kind 4, but the result goes to the receiver through ServiceTask
                // variant 2.
                AppMetadata pkg = A.buildPackage(false);

                A.runTask(new ServiceTask(A, s1, s2, pkg, callbak, 2));
            }
            break;

            case 10:
            {
                LocalTestingService d = (LocalTestingService) input;
                List unfinishedFiles = (List) key;
                ResourceHolder downloads = (ResourceHolder) payload;
                TaskCompletion j = (TaskCompletion) owner;

                long totalBytesDownloaded = 0L;
                HashMap<String, PackState> successfulDownloads = new HashMap<>();

                for (String unfinishedFile : (List<String>) unfinishedFiles)
                {
                    FileStore delegate = ((StoreHolder) downloads).store.files;
                    try
                    {
                        delegate.lookup(unfinishedFile);
                    }
                    catch (IOException e)
                    {
                    }
                    boolean fileExists;
                    try
                    {
                        fileExists = delegate.lookup(unfinishedFile) != null;
                    }
                    catch (IOException e)
                    {
                        fileExists = false;
                    }

                    // A file found in the store loads with status 4, and one not found loads with
                    // 8.
                    int downloadStatus = fileExists ? 4 : 8;
                    PackState state;

                    try
                    {
                        state = d.load(downloadStatus, unfinishedFile);
                    }
                    catch (PackException exception)
                    {
                        // The first failed load fails the whole completion and returns, so no
                        // partial summary is ever delivered.
                        j.completer.fail(exception);
                        return;
                    }

                    // Sizes add up across files. Packs of 100 and 250 bytes give 350.
                    totalBytesDownloaded += state.totalBytesToDownload;
                    successfulDownloads.put(unfinishedFile, state);
                }

                ResultSummary v = new ResultSummary(totalBytesDownloaded, successfulDownloads);
                j.completer.succeed(v);
            }
            break;

            case 11:
            {
                LocalTestingService e = (LocalTestingService) input;
                List downloadedFilesList = (List) key;
                TaskCompletion completion = (TaskCompletion) payload;
                List failedFiles2 = (List) owner;

                long totalBytesDownloaded = 0L;
                HashMap<String, PackState> successfulDownloads = new HashMap<>();

                for (String downloadedFile : (List<String>) downloadedFilesList)
                {
                    PackState state;

                    try
                    {
                        // All files load before any are saved, so a load failure leaves nothing
                        // saved.
                        state = e.load(1, downloadedFile);
                    }
                    catch (PackException a)
                    {
                        completion.completer.fail(a);
                        return;
                    }

                    totalBytesDownloaded += state.totalBytesToDownload;
                    successfulDownloads.put(downloadedFile, state);
                }

                Iterator iterator = ((List<String>) downloadedFilesList).iterator();

                // These loops exit only through return, so this case never falls through into the
                // default branch.
                while (true) {
                    while (true) {
                        if (!iterator.hasNext()) {
                            iterator = failedFiles2.iterator();

                            while (iterator.hasNext()) {
                                String failedFile = (String) iterator.next();
                                TimeSource timeSource = e.timeSource;
                                // Failed files get a state with status 4, zero bytes and both
                                // timestamps set to now. They add nothing to the total.
                                PackState state = PackState.create(failedFile, 4, 0, 0L, 0L, 0.0D, 1, String.valueOf(timeSource.now()), String.valueOf(timeSource.now()));
                                successfulDownloads.put(failedFile, state);
                            }

                            ResultSummary v = new ResultSummary(totalBytesDownloaded, successfulDownloads);
                            completion.completer.succeed(v);
                            return;
                        }

                        String downloadedFile = (String) iterator.next();

                        try
                        {
                            // The shared counter gives each file its own session id. All three
                            // records for one file use the same id.
                            int sessionIdentifier = LocalTestingService.counter.getAndIncrement();

                            e.save(sessionIdentifier, 1, downloadedFile);
                            e.save(sessionIdentifier, 2, downloadedFile);
                            e.save(sessionIdentifier, 3, downloadedFile);
                        }
                        catch (PackException a)
                        {
                            completion.completer.fail(a);
                            return;
                        }
                    }
                }
            }

            default:
            {
                // The context is held weakly, so this task does not keep it alive.
                final Context c = ((WeakReference<Context>) input).get();
                GameRepository r = GameRepository.getInstance(c);
                LevelState stateB = (LevelState) key;
                ArrayList<PieceSnapshot> polB = (ArrayList<PieceSnapshot>) payload;
                ConfirmCallback x = (ConfirmCallback) owner;

                // toArray copies the list, so the loop below works on a fixed snapshot.
                PieceSnapshot[] polS = polB.toArray(new PieceSnapshot[0]);
                ContentValues valueLevel = new ContentValues();
                String id = Integer.toString(stateB.levelId);
                String size = Integer.toString(stateB.size);
                valueLevel.put("id", id);
                valueLevel.put("size", size);

                valueLevel.put("state", Ordinals.of(stateB.stage));
                valueLevel.put("rotation", stateB.rotation);
                valueLevel.put("grid", stateB.grid);
                valueLevel.put("img_background", stateB.imageBackground);
                valueLevel.put("orientation", stateB.orientation);

                valueLevel.put("di_img_width", stateB.boardWidth);
                valueLevel.put("di_img_height", stateB.boardHeight);

                valueLevel.put("de_piece_width", stateB.cellWidth);
                valueLevel.put("de_piece_height", stateB.cellHeight);

                // time_elapsed is always written as 0, so updating an existing level resets it.
                valueLevel.put("time_elapsed", 0);

                DatabaseHelper xx = DatabaseHelper.getInstance(c);
                SQLiteDatabase db = xx.getWritableDatabase();
                // Synchronizing on the shared database object serializes these writes among
                // threads that use the same instance.
                synchronized (db) {

                    db.beginTransaction();
                    // Ended in finally, so a write that throws rolls back and leaves the
                    // database free for later writers.
                    try {

                        // This is an upsert. The insert returns -1 when the row is ignored, and the
                        // level row is then updated by id and size.
                        if ((int) db.insertWithOnConflict("levels",
                                null,
                                valueLevel,
                                SQLiteDatabase.CONFLICT_IGNORE) == -1)
                        {
                            db.update("levels", valueLevel,
                                    "id = " + id + " AND size = " + size, null);
                        }

                        for (PieceSnapshot poly : polS) {
                            PieceData target = poly.piece;
                            ContentValues valuePiece = new ContentValues();
                            valuePiece.put("level", id);
                            valuePiece.put("size", size);
                            valuePiece.put("id", target.id);
                            valuePiece.put("type", Ordinals.of(target.type));
                            valuePiece.put("inbox", target.inBox);
                            valuePiece.put("boxpos", target.positionInBox);
                            valuePiece.put("piece_state", target.state.code);
                            valuePiece.put("base_scale", target.baseScale);
                            valuePiece.put("x", target.x);
                            valuePiece.put("y", target.y);

                            StringBuilder builder = new StringBuilder();
                            // Group members are joined with "-". A group [3, 7, 12] becomes "3-7-12",
                            // and an empty group becomes "".
                            int size2 = target.group.size() - 1;
                            for(int i = 0; i < target.group.size(); ++i) {
                                builder.append(target.group.get(i).toString());
                                if(i < size2)
                                    builder.append("-");
                            }
                            valuePiece.put("piece_group", builder.toString());
                            valuePiece.put("rotation", target.rotation);

                            if ((int) db.insertWithOnConflict("pieces",
                                    null,
                                    valuePiece,
                                    SQLiteDatabase.CONFLICT_IGNORE) == -1)
                            {
                                // A piece row is matched by level, size and piece id.
                                db.update("pieces", valuePiece,
                                        "level = " + id + " AND size = " + size +
                                                " AND id = " + target.id, null);
                            }

                            for (Edge border : poly.edges)
                            {
                                // Null edges are skipped, so a piece may store fewer border rows than
                                // it has edges.
                                if (border != null)
                                {
                                    ContentValues valueBorder = new ContentValues();
                                    valueBorder.put("level", id);
                                    valueBorder.put("size", size);
                                    valueBorder.put("piece", target.id);
                                    valueBorder.put("id", border.edgeData.fitId);
                                    valueBorder.put("match_piece_id", border.edgeData.neighbourId);
                                    valueBorder.put("side", Ordinals.of(border.edgeData.side));
                                    valueBorder.put("type", border.edgeData.borderType.code);
                                    valueBorder.put("connected", border.edgeData.matchedFitId != null);

                                    if ((int) db.insertWithOnConflict("borders",
                                            null,
                                            valueBorder,
                                            SQLiteDatabase.CONFLICT_IGNORE) == -1)
                                    {
                                        // A border is matched by level, size, piece and side, not by
                                        // its own id.
                                        db.update("borders", valueBorder,
                                                "level = " + id + " AND size = " + size +
                                                        " AND piece = " + target.id +
                                                        " AND side = " + Ordinals.of(border.edgeData.side),
                                                null);
                                    }
                                }
                            }
                        }

                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }

                }
                db.isOpen();
                // The callback is optional. It runs only after the transaction has been committed.
                if (x != null)
                    x.onConfirm();
                break;
            }
        }
    }

    /**
     * The result is handed to the lifecycle's execute rather than passed to the listener inline.
     */
    public final void notifyResult(int responseCode, IOException exception, byte[] output, Map<String, List<String>> headerFields) {
        NetworkClient networkClientA = ((NetworkClient) payload);

        ServiceLifecycle measurementServiceB = ((MeasurementComponent) networkClientA.component).lifecycle;
        MeasurementComponent.checkInitialized(measurementServiceB);
        measurementServiceB.execute(new ResultRunnable(this, responseCode, exception, output, headerFields));
    }
}
