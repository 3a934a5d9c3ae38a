/*
 * Downloads level image packs through the Play asset pack manager while a download dialog shows
 * progress, and finds where an installed pack's images are. The constructor, or attach when the
 * object is reused for another activity, builds the dialog, keeps soft and weak references to the
 * activity, context, manager, views and dialog, and picks the pack names. startDownload then
 * queries their states, or attach first asks for cellular data confirmation. requestPacks
 * registers a StatusListener and fetches only packs not yet installed, and attach unregisters that
 * listener. getAssetPath is static and uses only the manager it is given.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.LevelsCallback;
import app.levels.GameRepository;
import app.splitinstall.SplitInstallInfoProvider;
import app.splitinstall.SplitInstallSessionHolder;
import app.util.DialogUtils;
import app.util.ViewUtils;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.welnora.jigsaw.R;

import common.PlayCoreLogger;

import packs.AssetPackManagerImpl;
import packs.AssetPackService;
import packs.AssetPackStorage;
import packs.EmulatedSplitsCheck;
import packs.ManagerStartupTask;
import packs.PackStateBuilder;
import packs.PackStateFactory;

import playtasks.PlayMainThreadExecutor;
import playtasks.QueuedFailureListener;

import registry.AssetPackListenerRegistry;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

public final class ApackDownloader {
    public AssetPackManager packManager;
    public SoftReference selfRef;
    public WeakReference managerRef;
    /**
     * Pack names such as apack200: either the single pack for a given level or every pack from
     * buildLevelList. startDownload receives this list.
     */
    public List levels;
    public SoftReference activityRef;
    public final SoftReference callbackRef;
    public WeakReference progressBarRef;
    public WeakReference textViewRef;
    public WeakReference dialogRef;
    public WeakReference contextRef;
    /**
     * Set by requestPacks and registered with the manager's listener registry; attach unregisters
     * it before rebuilding the dialog.
     */
    public StatusListener stateListener;

    public ApackDownloader(final FragmentActivity activity, final LevelsCallback callback, final Integer levelNumber) {
        // The dialog is built first because the progress bar and text view used for progress are
        // looked up inside it.
        final AlertDialog dialog = DialogUtils.createDownloadDialog(activity, this);

        this.selfRef = new SoftReference(this);
        this.packManager = AssetPackManagerFactory.getInstance(activity.getApplicationContext());
        this.managerRef = new WeakReference(this.packManager);
        this.activityRef = new SoftReference(activity);
        this.callbackRef = new SoftReference(callback);
        // A null level number means every pack that the device's level count calls for; otherwise
        // only the pack holding that level is used, so level 250 gives just apack300.
        this.levels = levelNumber == null ? buildLevelList(activity.getApplicationContext()) : Collections.singletonList(packName(levelNumber));
        this.contextRef = new WeakReference(activity.getApplicationContext());
        final var progressBar = (ContentLoadingProgressBar) dialog.findViewById(R.id.levels_slot_download_level_progressBar);
        final var textView = (AppCompatTextView) dialog.findViewById(R.id.levels_slot_download_level_text);
        this.progressBarRef = new WeakReference(progressBar);
        this.textViewRef = new WeakReference(textView);
        this.dialogRef = new WeakReference(dialog);

        // Posting defers show() to the bar's message queue, so it runs on the UI thread after the
        // current work rather than inside the constructor.
        progressBar.post(progressBar::show);

        // The state query starts only at the end of construction, after every reference above has
        // been set.
        startDownload(dialog, this.levels);
    }

    /**
     * Lists every pack above the first one up to the pack for levelDevice + 1, highest first. For
     * example, 250 gives i = 251, which yields apack300 and then apack200; the loop stops at 51. A
     * count below 100 gives an empty list, and apack100 is never included.
     */
    public static ArrayList buildLevelList(final Context context) {
        final GameRepository repository = GameRepository.getInstance(context);
        if (repository.levelDevice == null)
        {
            // The saved level count is read once and cached on the repository. With no saved value
            // it defaults to 100, which gives i = 101 and a list of just apack200.
            repository.levelDevice = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                    .getInt(
                            "lvdevice",
                            100
                    );
        }
        int i = repository.levelDevice + 1;
        final ArrayList result = new ArrayList();

        while (i > 100) {
            result.add(packName(i));
            i = i - 100;
        }

        return result;
    }

    public static String packName(final int levelNumber) {
        // Integer division rounds down to the hundred and then 100 is added. Levels 0 to 99 give
        // apack100, 100 to 199 give apack200, and 250 gives apack300.
        return "apack" + (levelNumber / 100 * 100 + 100);
    }

    public static String getAssetPath(final int levelNumber, final AssetPackManager storage) throws PackageManager.NameNotFoundException {
        final String packName = packName(levelNumber);
        // The asset file is named after the level, so level 250 resolves to the pack's assets path
        // plus /250.jpg.
        final String assetName = "/" + String.format("%1$s", levelNumber) + ".jpg";
        final AssetPackManagerImpl manager = (AssetPackManagerImpl) storage;

        // The first call on this manager submits a ManagerStartupTask with argument 0 to the
        // manager's executor and sets the flag, so later calls skip it.
        if (!manager.syncStarted)
        {
            ((Executor) manager.executor.get()).execute(new ManagerStartupTask(manager, 0));
            manager.syncStarted = true;
        }

        final AssetPackStorage packStorage = manager.storage;
        boolean installed;
        try
        {
            // A pack counts as installed when storage reports a path for it. An IOException is
            // treated as not installed, which sends the lookup to the split check below.
            installed = packStorage.getPackPath(packName) != null;
        }
        catch (IOException e)
        {
            installed = false;
        }

        AssetPackLocation pack = null;

        if (installed)
        {
            try
            {
                // If reading the location fails, pack stays null and the method ends in
                // NameNotFoundException.
                pack = packStorage.getPackLocation(packName);
            }
            catch (IOException e)
            {
                // the pack location stays unknown
            }
        }
        else
        {
            // Otherwise look for the pack among the app's installed splits
            final SplitInstallInfoProvider splitInfo = manager.splitInfo;
            // allSplits gathers split names from two sources, and installedSplits keeps only those
            // that are not configuration splits.
            final HashSet<String> installedSplits = new HashSet<>();
            final String packageName = splitInfo.packageName;
            final Context appContext = splitInfo.context;
            final HashSet<String> allSplits = new HashSet<>();
            final PlayCoreLogger logger = SplitInstallInfoProvider.logger;

            Bundle metaData = null;
            try
            {
                // Without GET_META_DATA, metaData stays null.
                final ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null)
                {
                    metaData = applicationInfo.metaData;
                }
                else
                {
                    logger.info("App has no applicationInfo or metaData");
                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                logger.warn("App is not found in PackageManager");
            }

            if (metaData != null)
            {
                final String fusedModules = metaData.getString("com.android.dynamic.apk.fused.modules");
                if (fusedModules != null && !fusedModules.isEmpty())
                {
                    // The limit of -1 keeps empty pieces, such as the one after a trailing comma.
                    // Those are removed next, together with base, so "base,apack200," leaves only
                    // apack200.
                    Collections.addAll(allSplits, fusedModules.split(",", -1));
                    allSplits.remove("");
                    allSplits.remove("base");
                }
                else
                {
                    logger.info("App has no fused modules.");
                }
            }

            // PackageInfo.splitNames is read only on API 21 and up; below that, the fused-module
            // metadata is the only source for allSplits.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                String[] splitNames;
                try
                {
                    final PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(packageName, 0);
                    splitNames = packageInfo != null ? packageInfo.splitNames : null;
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    logger.warn("App is not found in PackageManager");
                    splitNames = null;
                }

                if (splitNames != null)
                {
                    logger.info("Adding splits from package manager: %s", Arrays.toString(splitNames));
                    Collections.addAll(allSplits, splitNames);
                }
                else
                {
                    logger.info("No splits are found or app cannot be found in package manager.");
                }

                EmulatedSplitsCheck.check(SplitInstallSessionHolder.session.get());
            }

            for (final String split : allSplits)
            {
                // Configuration splits such as config.xxhdpi or apack200.config.en are dropped, so
                // a pack is matched only by its own module name.
                if (!split.startsWith("config.") && !split.contains(".config."))
                {
                    installedSplits.add(split);
                }
            }

            if (installedSplits.contains(packName))
            {
                // A pack that is present as an installed split is read from the APK's own assets.
                pack = AssetPackLocation.APK_ASSETS;
            }
        }

        if (pack == null)
        {
            // Every path that finds no location ends here, so callers must catch
            // NameNotFoundException; a null is never returned.
            throw new PackageManager.NameNotFoundException();
        }

        final String packPath = pack.assetsPath;

        return packPath + assetName;
    }

    public final void startDownload(final AlertDialog dialog, final List packs) {
        // Without a dialog there is nowhere to show progress, so nothing is queried. Without a
        // manager the dialog is dismissed rather than left open with no download behind it.
        if (dialog == null) {
            return;
        }

        if(this.packManager == null)
        {
            dialog.dismiss();

            return;
        }

        // The toast appears before the dialog is shown, each time a download starts.
        ViewUtils.showToastResource(
                R.string.dlmlv_icon_message,
                Toast.LENGTH_SHORT,
                dialog.getContext().getApplicationContext()
        );

        // Both callbacks receive the dialog only through this weak reference.
        final WeakReference dialogRef = new WeakReference(dialog);

        dialog.show();

        final AssetPackManagerImpl manager = (AssetPackManagerImpl) this.packManager;
        // States are requested for exactly the names in packs, together with the version map that
        // storage already holds.
        final Task task = ((AssetPackService) manager.service.get()).getPackStates(packs, new PackStateBuilder(manager), manager.storage.getInstalledVersions());

        task.addOnCompleteListener(
                new DownloadCallback(
                        ApackDownloader.this,
                        dialogRef
                )
        );

        // A second callback instance is attached to the task through the executor in
        // TaskExecutors.MAIN_THREAD.
        final DownloadCallback failureCallback = new DownloadCallback(
                ApackDownloader.this,
                dialogRef
        );
        final PlayMainThreadExecutor mainExecutor = TaskExecutors.MAIN_THREAD;

        task.listeners.add(new QueuedFailureListener(mainExecutor, failureCallback));
        task.flushIfComplete();
    }

    public final void requestPacks(final ArrayList packs)
    {
        // The listener is stored in the field before the null check. attach can therefore still
        // find it even when the manager is missing and the method returns early.
        final StatusListener listener = this.stateListener = new StatusListener(this);
        final AssetPackManager storage = this.packManager;

        if(storage != null)
        {
            final AssetPackManagerImpl manager = (AssetPackManagerImpl) storage;

            // Checking and registering under the manager's lock means the startup task with
            // argument 1 is submitted only when this listener is the first in a registry that was
            // empty.
            synchronized (manager)
            {
                final boolean hadListeners = manager.listenerRegistry.hasListeners();
                manager.listenerRegistry.registerListener(listener);

                if (!hadListeners)
                {
                    ((Executor) manager.executor.get()).execute(new ManagerStartupTask(manager, 1));
                }
            }
        }
        else
        {
            // With no manager nothing can be requested; an error toast is shown only if the
            // application context is still reachable.
            final Reference ref = this.contextRef;

            if(ref != null)
            {
                final Context context = (Context) ref.get();

                if(context != null)
                {
                    DialogUtils.showErrorToast(context);
                }
            }
            return;
        }

        final AssetPackManagerImpl manager = (AssetPackManagerImpl) this.packManager;
        final HashMap versions = manager.storage.getInstalledVersions();
        final ArrayList toDownload = new ArrayList<>(packs);
        final ArrayList alreadyPresent = new ArrayList<>();

        // Packs already listed in the version map are split off into alreadyPresent unless
        // manager.localTesting.isEnabled() is true; in that case everything is requested again.
        if (!manager.localTesting.isEnabled())
        {
            toDownload.removeAll(versions.keySet());
            alreadyPresent.addAll(packs);
            alreadyPresent.removeAll(toDownload);
        }

        // This branch also covers an empty packs list, which produces a bundle with no per-pack
        // entries and an empty pack_names list.
        if (toDownload.isEmpty())
        {
            // Nothing to request: build the state bundle locally
            final Bundle bundle = new Bundle();
            bundle.putInt("session_id", 0);
            bundle.putInt("error_code", 0);

            // Each requested pack is reported with status 4, error code 0 and zero bytes, under
            // keys built from the field name and the pack name.
            for (final String name : (ArrayList<String>) packs)
            {
                bundle.putInt(app.levels.JigsawBoardUtils.joinWithColon("status", name), 4);
                bundle.putInt(app.levels.JigsawBoardUtils.joinWithColon("error_code", name), 0);
                bundle.putLong(app.levels.JigsawBoardUtils.joinWithColon("total_bytes_to_download", name), 0L);
                bundle.putLong(app.levels.JigsawBoardUtils.joinWithColon("bytes_downloaded", name), 0L);
            }

            bundle.putStringArrayList("pack_names", new ArrayList<>(packs));
            bundle.putLong("total_bytes_to_download", 0L);
            bundle.putLong("bytes_downloaded", 0L);

            final AssetPackStates states = AssetPackStates.fromBundle(bundle, manager.logger, manager.statusMapper, new ArrayList<>(), PackStateFactory.INSTANCE);
            new Task(6).setResult(states);
        }
        else
        {
            ((AssetPackService) manager.service.get()).fetch(alreadyPresent, toDownload, versions);
        }
    }

    /**
     * Rebinds this downloader to a new activity: it rebinds the manager and every view reference,
     * then restarts the download either directly or after cellular data confirmation.
     */
    public final void attach(final Activity activity, final Integer levelNumber, final boolean requestPack) {
        {
            if (this.packManager == null) {
                // A manager is fetched only when none is held. In that case requestPacks cannot
                // have registered a listener through it, so there is nothing to remove.
                this.packManager = AssetPackManagerFactory.getInstance(activity.getApplicationContext());
            }
            else
            {
                final StatusListener listener = this.stateListener;
                if(listener != null)
                {
                    final AssetPackListenerRegistry listeners = ((AssetPackManagerImpl) this.packManager).listenerRegistry;

                    // Removal and the listenersChanged notice happen together under the registry's
                    // lock.
                    synchronized (listeners)
                    {
                        listeners.logger.debug("unregisterListener");
                        listeners.listeners.remove(listener);
                        listeners.listenersChanged();
                    }
                }
            }

            final var dialog = DialogUtils.createDownloadDialog(activity, this);

            // Existing selfRef and managerRef are kept; only missing ones are created.
            if (this.selfRef == null) {
                this.selfRef = new SoftReference(this);
            }

            if (this.managerRef == null) {
                this.managerRef = new WeakReference(this.packManager);
            }

            // Unlike those two, the level list, activity, context, views and dialog are replaced
            // on every attach, because they belong to the new activity.
            this.levels = levelNumber == null ? buildLevelList(activity.getApplicationContext()) : Collections.singletonList(packName(levelNumber));
            this.activityRef = new SoftReference(activity);
            this.contextRef = new WeakReference(activity.getApplicationContext());
            final var progressBar = (ContentLoadingProgressBar) dialog.findViewById(R.id.levels_slot_download_level_progressBar);
            final var textView = (AppCompatTextView) dialog.findViewById(R.id.levels_slot_download_level_text);
            this.progressBarRef = new WeakReference(progressBar);
            this.textViewRef = new WeakReference(textView);
            this.dialogRef = new WeakReference(dialog);

            // With requestPack, the download waits for the cellular data confirmation. Its result
            // goes to ProgressResultCallback with the new progress bar, the dialog, an error
            // message string and 1; otherwise the state query starts at once.
            if (requestPack) {
                final String errorString = activity.getResources().getString(R.string.error_downloading_pack);

                ((AssetPackManagerImpl) this.packManager).showCellularDataConfirmation(activity).addOnCompleteListener(
                        new ProgressResultCallback(
                                this,
                                progressBar,
                                dialog,
                                errorString,
                                1
                        )
                );
            } else {
                this.startDownload(dialog, levels);
            }
        }
    }
}
