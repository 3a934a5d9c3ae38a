/*
 * Runs one of many deferred jobs, selected by kind, with payload and target as its inputs. The
 * jobs cover delivering task listener callbacks and continuation results, running a Callable into
 * a task, and driving the extraction loop for pack sessions. Others notify pack state listeners,
 * forward session, intent and task callbacks, rebuild a jigsaw board after layout, and decide
 * whether to show an interstitial ad. The two constructors take the same values in a different
 * argument order. ListenerRunner submits kinds 0 and 1 to its executor, so they run on whatever
 * thread that executor uses.
 */
package tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import callbacks.RetryCallback;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.listener.StateUpdatedListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welnora.jigsaw.BaseActivity;

import common.ChainExecutor;
import common.TagLogger;

import core.BundleCallable;
import core.ChunkTask;
import core.CompactTask;
import core.CompletionTask;
import core.CompletionTaskRunner;
import logging.ErrorLogger;
import core.ExtractionException;
import core.ExtractionService;
import core.ExtractionTask;
import core.ExtractorLoop;
import core.IntentForwarder;
import core.MergeTask;
import core.PackManager;
import core.PatchTask;
import core.SessionCallable;
import core.SessionEvent;
import core.SessionStore;
import core.VerifyTask;
import core.VerifyTaskRunner;

import app.levels.ActivityRunnable;
import app.levels.AdDismissCallback;
import app.levels.AdHelper;
import app.levels.GameRepository;
import app.levels.GameFragment;
import app.levels.LayoutReadyListener;

import inject.CachedInstanceSource;
import inject.InstanceSource;

import playtasks.PlayListenerEntry;

import registry.ListenerRegistry;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable implements Runnable {

    // What is run depends on kind; payload and target carry its inputs.
    public final int kind;
    public final Object payload;
    public final Object target;

    public TaskRunnable(Object payload, int kind, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    public TaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch(this.kind) {
        // Kind 0 delivers a success. The listener is called while the runner's lock is held, so
        // the null check and the call happen as one step.
        case 0: {
            ListenerRunner runner = (ListenerRunner) this.payload;
            synchronized (runner.lock) {
                Object listener = runner.listener;
                if (listener != null) {
                    ((OnSuccessListener) listener).onSuccess(((Task) this.target).getResult());
                }
            }
            break;
        }
        case 1: {
            ListenerRunner runner = (ListenerRunner) this.payload;
            Task task;
            try {
                // The runner's lock field holds the SuccessContinuation set by its kind 4
                // constructor. Reading the source result and calling then both sit inside the try,
                // so a failure in either completes the dependent task.
                task = ((SuccessContinuation) runner.lock)
                    .then(((Task) this.target).getResult());
            } catch (RuntimeExecutionException e) {
                // A RuntimeExecutionException is unwrapped when its cause is an Exception;
                // otherwise the wrapper itself becomes the failure.
                if ((e.getCause() instanceof Exception)) {
                    runner.onFailure((Exception) e.getCause());
                } else {
                    runner.onFailure(e);
                }
                return;
            } catch (CancellationException e) {
                // Cancellation cancels the dependent task instead of failing it.
                runner.onCanceled();
                return;
            } catch (Exception e) {
                runner.onFailure(e);
                return;
            }
            // The runner listens to the returned task on CHAIN_EXECUTOR, and its callbacks copy
            // that task's success, failure or cancellation into the dependent task.
            if (task != null) {
                ChainExecutor executor = TaskConstants.CHAIN_EXECUTOR;
                task.addOnSuccessListener(executor, runner);
                task.addOnFailureListener(executor, runner);
                task.addOnCanceledListener(executor, runner);
                return;
            }
            // A null follow-up task counts as a failure, so the dependent task still completes.
            runner.onFailure(new NullPointerException("Continuation returned null"));
            break;
        }
        case 2: {
            TaskImpl task = (TaskImpl) this.target;
            try {
                // Kind 2 runs the Callable on the current thread and stores its value as the task
                // result.
                task.setResult(((Callable) this.payload).call());
            } catch (Exception e) {
                task.setException(e);
            } catch (Throwable th) {
                // Throwables that are not Exceptions, such as Errors, are wrapped because
                // setException takes an Exception.
                task.setException(new RuntimeException(th));
            }
            break;
        }
        case 3: {
            PackManager manager = (PackManager) this.target;
            Bundle payloadBundle = (Bundle) this.payload;
            SessionStore store = manager.sessionStore;
            // The session store handles the bundle first, and only a true result starts the
            // extractor loop.
            Boolean ret = (Boolean) store.call(new BundleCallable(store, payloadBundle, 1));
            if (ret) {
                ExtractorLoop loop = manager.extractorLoop;
                InstanceSource serviceSource = loop.serviceSource;
                TagLogger logger = ExtractorLoop.LOGGER;
                logger.info("Run extractor loop");
                AtomicBoolean looping = loop.looping;
                // compareAndSet lets a single thread run the loop; a concurrent caller logs a
                // warning and returns, leaving queued tasks to the loop already running.
                if (looping.compareAndSet(false, true)) {
                    while (true) {
                        ExtractionTask next;
                        try {
                            next = loop.taskQueue.next();
                        } catch (ExtractionException e) {
                            logger.error("Error while getting next extraction task: %s", e.getMessage());
                            int sessionId = e.sessionId;
                            // Only a non-negative session id names a session to report and fail.
                            // Either way, next becomes null and the loop stops.
                            if (sessionId >= 0) {
                                ((ExtractionService) ((CachedInstanceSource) serviceSource).get()).reportFailure(sessionId);
                                loop.handleFailure(sessionId, e);
                            }
                            next = null;
                        }
                        if (next == null) {
                            break;
                        }
                        try {
                            // Each task type goes to its own handler, and after a handled task the
                            // loop fetches the next one.
                            if (next instanceof ChunkTask) {
                                loop.chunkHandler.handle((ChunkTask) next);
                                continue;
                            }
                            if (next instanceof MergeTask) {
                                loop.mergeHandler.handle((MergeTask) next);
                                continue;
                            }
                            if (next instanceof PatchTask) {
                                loop.patchHandler.handle((PatchTask) next);
                                continue;
                            }
                            if (next instanceof VerifyTask) {
                                loop.verifyHandler.handle((VerifyTask) next);
                                continue;
                            }
                            if (next instanceof CompactTask) {
                                loop.compactHandler.handle((CompactTask) next);
                                continue;
                            }
                            if (next instanceof CompletionTask) {
                                loop.completionHandler.handle((CompletionTask) next);
                                continue;
                            }
                            // An unknown type is logged and skipped, and the loop carries on.
                            logger.error("Unknown task type: %s", next.getClass().getName());
                        } catch (Exception e) {
                            logger.error("Error during extraction task: %s", e.getMessage());
                            ((ExtractionService) ((CachedInstanceSource) serviceSource).get()).reportFailure(next.sessionId);
                            loop.handleFailure(next.sessionId, e);
                        }
                    }
                    // Reached once the queue yields no task or fails to supply one; clearing the
                    // flag lets a later call start the loop again.
                    looping.set(false);
                    return;
                } else {
                    logger.warn("runLoop already looping; return");
                }
            }
            break;
        }
        // Listeners are notified over a copy of the set, so changes made during a callback do not
        // disturb iteration. Every registered listener must be an AssetPackStateUpdateListener.
        case 4: {
            // The target is a PackManager used through its ListenerRegistry type.
            ListenerRegistry registry = (PackManager) this.target;
            AssetPackState state = (AssetPackState) this.payload;
            // The listeners run while the registry's monitor is held.
            synchronized (registry) {
                Set snapshot = new HashSet<>(registry.listeners);
                Iterator iterator = snapshot.iterator();
                StateUpdatedListener listener;
                while (iterator.hasNext()) {
                    listener = (StateUpdatedListener) iterator.next();
                    AssetPackStateUpdateListener handler = (AssetPackStateUpdateListener) listener;
                    handler.onStateUpdate(state);
                }
            }
            break;
        }
        case 5: {
            SessionStore store = (SessionStore) this.target;
            SessionEvent event = (SessionEvent) this.payload;
            int sessId = event.sessionId;

            // Kind 5 hands only the event's session id to the store through a SessionCallable, and
            // the call's return value is discarded.
            store.call(new SessionCallable(store, sessId));
            break;
        }
        case 6: {
            IntentForwarder forwarder = (IntentForwarder) this.target;
            Intent installIntent = (Intent) this.payload;
            // Kind 6 passes the intent straight to the forwarder's handler on this runnable's
            // thread.
            forwarder.handler.handle(installIntent);
            break;
        }
        case 7: {
            VerifyTaskRunner verifyRunner = (VerifyTaskRunner) this.target;
            VerifyTask verifyTask = (VerifyTask) this.payload;
            String packsDir = verifyTask.packsDir;
            long filesTotalSize = verifyTask.filesTotalSize;
            // Kinds 7 and 8 pass the same three values to their runner's callback, in this order:
            // source, total file size and packs directory.
            verifyRunner.callback.onTask(verifyTask.source, filesTotalSize, packsDir);
            break;
        }
        case 8: {
            CompletionTaskRunner completionRunner = (CompletionTaskRunner) this.target;
            CompletionTask completionTask = (CompletionTask) this.payload;
            String packsDir = completionTask.packsDir;
            long filesTotalSize = completionTask.filesTotalSize;
            completionRunner.callback.onTask(completionTask.source, filesTotalSize, packsDir);
            break;
        }
        case 9: {
            // Kinds 9 to 11 mirror kind 0 for Play task listeners. Under the entry's lock, a held
            // listener receives the whole task, its exception or its result, respectively.
            synchronized (((PlayListenerEntry) this.payload).lock) {
                Object listener = ((PlayListenerEntry) this.payload).listener;
                if (listener != null) {
                    ((com.google.android.play.core.tasks.OnCompleteListener) listener).onComplete((com.google.android.play.core.tasks.Task) this.target);
                }
            }
            break;
        }
        case 10: {
            synchronized (((PlayListenerEntry) this.payload).lock) {
                Object listener = ((PlayListenerEntry) this.payload).listener;
                if (listener != null) {
                    ((com.google.android.play.core.tasks.OnFailureListener) listener).onFailure(((com.google.android.play.core.tasks.Task) this.target).getException());
                }
            }
            break;
        }
        case 11: {
            synchronized (((PlayListenerEntry) this.payload).lock) {
                Object listener = ((PlayListenerEntry) this.payload).listener;
                if (listener != null) {
                    ((com.google.android.play.core.tasks.OnSuccessListener) listener).onSuccess(((com.google.android.play.core.tasks.Task) this.target).getResult());
                }
                break;
            }
        }
        case 12: {
            LayoutReadyListener layoutListener = (LayoutReadyListener) this.payload;
            // The fragment is read through a weak reference, so it is null once collected; the
            // released and host checks below use the listener's other fragment field.
            GameFragment fragment = (GameFragment) layoutListener.fragmentRef.get();

            // Restores only if the referenced fragment still exists, the board is neither released
            // nor detached, and the activity is not finishing.
            if (fragment != null) {
                GameFragment gameFragment = layoutListener.fragment;
                if (!gameFragment.released) {
                    boolean detached = gameFragment.getHost() == null;
                    if (!detached) {
                        Activity activity = fragment.requireActivity();
                        if (!activity.isFinishing()) {
                            Throwable error;
                            try {
                                // Building, linking and arranging run in this order on the weakly
                                // referenced fragment, and full success returns without logging.
                                app.levels.JigsawBoardUtils.buildBoard(fragment, fragment.viewModel);
                                app.levels.JigsawBoardUtils.linkPieces(fragment, fragment.pieces);
                                app.levels.JigsawBoardUtils.arrangePieces(fragment);
                                return;
                            } catch (OutOfMemoryError e) {
                                // Memory exhaustion shows a notice on the UI thread if the
                                // activity is not finishing, then falls through to print the stack
                                // trace.
                                error = e;
                                Log.w("ErrorsController ", "outOfMemoryErrorMessage");
                                if (!activity.isFinishing()) {
                                    activity.runOnUiThread(new app.levels.OutOfMemoryNotice(activity, 1));
                                }
                            } catch (IllegalStateException e) {
                                // IllegalStateException is caught before the general Exception, so
                                // it is only logged and reported, with no retry prompt and no
                                // stack trace print.
                                FirebaseCrashlytics.getInstance().log("ROTATING ERROR!");
                                ErrorLogger.report(e);
                                return;
                            } catch (Exception e) {
                                error = e;
                                // The retry callback is built from this same runnable, and the
                                // prompt is posted to the UI thread only while the activity is not
                                // finishing.
                                RetryCallback retry = new RetryCallback(this);
                                Log.w("ErrorsController ", "restoringLevelErrorMessage");
                                if (!activity.isFinishing()) {
                                    activity.runOnUiThread(new ActivityRunnable(activity, retry, 0));
                                }
                            }
                            // Reached only from the OutOfMemoryError and general Exception
                            // branches, both of which set error.
                            error.printStackTrace();
                        }
                    }
                }
            }
            break;
        }
        default: {
            // Default kind: target is the activity and payload is the finished level's fragment,
            // and an interstitial ad load is requested first.
            BaseActivity activity = (BaseActivity) this.target;
            GameFragment fragment = (GameFragment) this.payload;
            int levelType = fragment.levelType;
            AdHelper.loadInterstitialAd(activity, levelType);
            long startTimeMillis = fragment.startTimeMillis;
            // The dismiss callback receives only a weak reference to the activity.
            WeakReference activityRef = new WeakReference<>(activity);
            // An ad that has already been shown is dropped and loaded again.
            boolean fullScreenAdNeedsToBeReloaded = activity.adShowCount == 2;
            if (fullScreenAdNeedsToBeReloaded) {
                activity.interstitialAd = null;
                activity.adShowCount = 1;
                AdHelper.loadInterstitialAd(activity, levelType);
            }
            // This check runs after the load requests above, so it reflects whatever they have
            // left in interstitialAd by this point.
            boolean adIsLoaded = activity.interstitialAd != null;
            boolean shouldShowAd = adIsLoaded;
            // Only with levelType 1 is the stored games-played count consulted; any other
            // type shows whatever ad is loaded.
            if (adIsLoaded && 1 == levelType) {
                try {
                    GameRepository repository = GameRepository.getInstance(activity.getApplicationContext());
                    Context appContext = activity.getApplicationContext();

                    // The decision uses the stored games-played count and the level's start time.
                    // A NullPointerException on this path is reported, and the ad is shown anyway.
                    shouldShowAd = AdHelper.shouldShowAdBack(repository.getGamesPlayed(appContext), startTimeMillis);
                    if (!shouldShowAd) {
                        Log.d("SARAZA", "shouldShowAdBack: SHOULD SHOW INTERSTITIAL BACK : NO");
                    }
                    else {
                        Log.d("SARAZA", "shouldShowAdBack: SHOULD SHOW INTERSTITIAL BACK YES");
                    }
                } catch (NullPointerException e) {
                    ErrorLogger.report(e);
                    shouldShowAd = true;
                }
            }
            // Without an ad the activity resumes at once; otherwise the dismiss callback is
            // attached before show is called.
            if (!shouldShowAd) {
                activity.resumeAfterAd();
            } else {
                activity.interstitialAd.setFullScreenContentCallback(new AdDismissCallback(activityRef, 1));
                activity.interstitialAd.show(activity);
            }
        }
        }
    }
}
