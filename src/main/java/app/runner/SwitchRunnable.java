/*
 * Runs one of many unrelated tasks chosen by the integer kind. Each branch casts the three untyped
 * fields primary, secondary and extra to the types it expects. Branches cover analytics work
 * (fetching and storing the app instance id, sending or saving default event parameters, setting
 * user attributes, dispatching events through an optional rule engine, querying an install
 * referrer service), lifecycle replay, work scheduling and result handling with androidx.work
 * types, font and consumer callbacks, and laying out a puzzle board. The two constructors place
 * their arguments into the fields in different orders, so a caller must pick the one that matches
 * how its branch reads the fields. Instances keep no mutable state of their own; coordination goes
 * through the objects in the fields, such as the AtomicReference that kind 16 fills and notifies,
 * or the Handler that kind 2 posts a kind 1 instance to.
 */
package app.runner;

import analytics.AnalyticsConsent;
import analytics.InstallReferrerTask;
import analytics.ServiceContext;
import analytics.AppPreferences;
import analytics.MeasurementManager;
import analytics.RemoteConfigStore;
import analytics.ConfigFlag;
import analytics.FlagConstants;
import analytics.EventConverter;
import analytics.ParamHelper;
import analytics.AppInstanceIdClient;
import analytics.ServiceLifecycle;
import analytics.MeasurementComponent;
import analytics.StringSanitizer;
import analytics.LogChannel;
import analytics.ErrorDescriptor;
import analytics.LogManager;
import analytics.EventDispatcher;
import analytics.AppInstanceStore;
import analytics.UploadTrigger;
import analytics.DatabaseHelper;
import analytics.FeatureFlags;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.internal.measurement.EesEngine;
import com.google.android.gms.internal.measurement.EesEvent;
import com.google.android.gms.internal.measurement.EesException;
import com.google.android.gms.internal.measurement.EesFlags;
import com.google.android.gms.internal.measurement.EventMessage;
import com.google.android.gms.internal.measurement.EventParamMessage;
import com.google.android.gms.internal.measurement.InstallReferrerService;
import com.google.android.gms.internal.measurement.InstallReferrerServiceProxy;
import com.google.android.gms.internal.measurement.ParcelCodec;
import com.google.android.gms.measurement.internal.AppMetadata;
import com.google.android.gms.measurement.internal.ConditionalUserPropertyParcel;
import com.google.android.gms.measurement.internal.EventParams;
import com.google.android.gms.measurement.internal.EventParcel;
import com.google.android.gms.measurement.internal.UserAttributeParcel;
import com.google.android.play.core.assetpacks.AssetPackState;

import tasks.TaskRunnable;

import core.BundleCallable;
import core.SessionStore;

import packs.ComponentChannel;
import packs.ComponentHost;

import inject.InstanceSource;

import app.levels.GameFragment;
import app.levels.PieceView;
import app.util.DialogUtils;

import typefaces.FontCallbackAdapter;
import views.ViewCallback;
import jobs.AppMeasurementJob;
import androidx.core.util.Consumer;
import androidx.core.content.res.ResourcesCompat;
import lifecycle.LifecycleHolder;
import lifecycle.LifecycleState;
import work.WorkExecutionListener;
import work.StartRequestHandler;
import work.WorkerRunner;
import work.ForegroundTracker;
import androidx.work.impl.model.WorkSpec;
import ipc.RemoteBinder;
import androidx.work.impl.utils.futures.AbstractFuture;
import androidx.work.impl.utils.futures.SettableFuture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class SwitchRunnable implements Runnable
{
	/**
	 * The meaning of primary, secondary and extra depends on kind. For kind 16, primary is the
	 * AppInstanceStore, secondary the AtomicReference result slot and extra the AppMetadata. For
	 * kind 18, secondary holds the AppMetadata and extra the Bundle.
	 */
	public final Object secondary;
	public final Object extra;
	public final Object primary;
	/**
	 * Values 0 to 21 have their own branches. Any other value falls through to showBoard.
	 */
	public final int kind;

	/**
	 * Requests the app instance id and publishes it through the AtomicReference in secondary. When
	 * storage consent is granted and a client exists, the id is requested with the AppMetadata in
	 * extra. A non-null id is stored in preferences and in the consent's id store, and notifyReady
	 * is called. When consent is denied, both stores and the reference are cleared to null. The
	 * finally block notifies waiters on every path, including a RemoteException, which is only
	 * logged.
	 */
	private final void fetchAppInstanceId()
	{
		// Holding the reference's monitor for the whole call is required for the notify in
		// finally, which only the monitor's owner may call. It also means a waiting thread wakes
		// only after the value has been written.
		synchronized ((AtomicReference) secondary) {
			try {
				AnalyticsConsent analyticsConsent = ((MeasurementComponent)((AppInstanceStore)primary).component).consent;
				MeasurementComponent.checkInitialized(analyticsConsent);

				if (analyticsConsent.getStorage().isGranted()) {
					AppInstanceStore appInstanceStore = (AppInstanceStore)primary;
					AppInstanceIdClient appInstanceIdClient = appInstanceStore.client;
					// With no bound client, only an error is logged. The reference keeps its old
					// value and notifyReady is not called, but the finally block still wakes
					// waiters.
					if (appInstanceIdClient == null)
					{
						LogManager logManager = ((MeasurementComponent)appInstanceStore.component).logger;
						MeasurementComponent.requireReady(logManager);
						logManager.error.log("Failed to get app instance id");
					}
					else
					{
						// A null AppMetadata fails here before any remote call is made.
						Preconditions.checkNotNull((AppMetadata)extra);
						((AtomicReference)secondary)
							.set(appInstanceIdClient.requestAppInstanceId((AppMetadata)extra));
						String appInstanceId = (String)((AtomicReference)secondary).get();
						// A null id skips both stores, yet notifyReady still runs below.
						if (appInstanceId != null)
						{
							AppPreferences appPreferences = ((MeasurementComponent)((AppInstanceStore)primary).component).prefs;
							MeasurementComponent.checkActive(appPreferences);
							appPreferences.appInstanceId.set(appInstanceId);
							AnalyticsConsent consent = ((MeasurementComponent)((AppInstanceStore)primary).component).consent;
							MeasurementComponent.checkInitialized(consent);
							consent.appInstanceIdStore.setAppInstanceId(appInstanceId);
						}

						((AppInstanceStore)primary).notifyReady();
					}
				} else {
					// Denied consent erases any previously saved id from preferences and from the
					// consent's id store, and sets the result slot to null, so a waiter receives
					// null.
					LogManager logManager = ((MeasurementComponent)((AppInstanceStore)primary).component).logger;
					MeasurementComponent.requireReady(logManager);
					logManager.info.log("Analytics storage consent denied; will not get app instance id");

					AppPreferences appPreferences = ((MeasurementComponent)((AppInstanceStore)primary).component).prefs;
					MeasurementComponent.checkActive(appPreferences);
					appPreferences.appInstanceId.set(null);

					AnalyticsConsent consent = ((MeasurementComponent)((AppInstanceStore)primary).component).consent;
					MeasurementComponent.checkInitialized(consent);
					consent.appInstanceIdStore.setAppInstanceId(null);

					((AtomicReference)secondary).set(null);
				}
			}
			catch (RemoteException remoteException)
			{
				LogManager logManager = ((MeasurementComponent)((AppInstanceStore)primary).component).logger;
				MeasurementComponent.requireReady(logManager);
				logManager.error.logDetail(remoteException, "Failed to get app instance id");
			}
			finally
			{
				((AtomicReference)secondary).notify();
			}
		}
	}

	/**
	 * Expects the job service in secondary, its logger in extra and the JobParameters in primary.
	 * Logs that the last upload request was processed, then forwards the parameters to the
	 * service's UploadTrigger.
	 */
	private void onJobUploadDone()
	{
		AppMeasurementJob appMeasurementJobService = (AppMeasurementJob)secondary;
		LogManager logger = (LogManager)this.extra;
		JobParameters jobParameters = (JobParameters)primary;
		appMeasurementJobService.getClass();

		logger.debug.log("AppMeasurementJobService processed last upload request.");
		((UploadTrigger)appMeasurementJobService.trigger).upload(jobParameters);
	}

	/**
	 * Applies the bundle in extra to the session store through a BundleCallable run by
	 * sessionStore.call. Only when that returns true does it post a kind 4 TaskRunnable carrying
	 * the AssetPackState to the host's handler and tell the channel from the provider that
	 * something was updated. A false result does nothing further.
	 */
	private void postBundleTask()
	{
		ComponentHost componentHost = (ComponentHost) secondary;
		Bundle bundle = (Bundle) extra;
		final AssetPackState state = (AssetPackState) primary;

		SessionStore sessionStore = componentHost.sessionStore;
		sessionStore.getClass();

		if ((Boolean) sessionStore.call(new BundleCallable(sessionStore, bundle, 0))) {
			componentHost.handler.post(new TaskRunnable(componentHost, state, 4));
			((ComponentChannel) ((InstanceSource) componentHost.provider).get()).notifyUpdated();
		}
	}

	/**
	 * Lays the puzzle out once the fragment is ready. It sizes the board area to a square of
	 * contentSize, centres it, and restores the rotation, grid and background-image toggles from
	 * the view model. It then adds each piece view with the pan listener and finally reveals the
	 * board. It returns early, changing nothing, if the fragment is destroyed or released or the
	 * Activity in extra is finishing.
	 */
	private void showBoard() {
		GameFragment gameFragment = (GameFragment) this.secondary;
		if (gameFragment.destroyed || gameFragment.released || ((Activity) this.extra).isFinishing()) return;
		// A pivot of (0, 0) makes later scaling and rotation of the container act around its
		// top-left corner rather than its centre.
		gameFragment.boardContainer.setPivotX(0.0f);
		gameFragment.boardContainer.setPivotY(0.0f);
		int size = gameFragment.puzzleBoard.contentSize;
		gameFragment.dragHelper.getClass();
		// The size is written into the existing LayoutParams object, so width and height both
		// equal contentSize and the board area is square.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gameFragment.boardArea.getLayoutParams();
		layoutParams.width = size;
		layoutParams.height = size;
		// Centres the square board in the container. For example, viewWidth 1080 and size 800 give x
		// = (1080 - 800) / 2 = 140.
		gameFragment.boardArea.setX((gameFragment.puzzleBoard.viewWidth - size) / 2.0f);
		// Vertical centring uses the same rule: viewHeight 1920 and size 800 give y = (1920 - 800)
		// / 2 = 560.
		gameFragment.boardArea.setY((gameFragment.puzzleBoard.viewHeight - size) / 2.0f);
		gameFragment.rotationToggle.setChecked(gameFragment.viewModel.rotation);
		// The grid is only switched on here, never off, so a false grid flag leaves the grid's
		// current visibility and toggle untouched.
		if (gameFragment.viewModel.grid) {
			gameFragment.setGridVisible(true);
			gameFragment.gridToggle.setChecked(true);
		}
		if (gameFragment.viewModel.imageBackground) {
			// If loading the ghost image throws IOException, an error toast is shown and the
			// background toggle stays unchecked. The rest of the setup still runs.
			try {
				gameFragment.puzzleBoard.showGhostImage(gameFragment, true);
				gameFragment.bgImageToggle.setChecked(true);
			} catch (IOException iOException) {
				DialogUtils.showErrorToast(gameFragment.requireContext());
			}
		}
		PieceView[] pieceViews = (PieceView[]) this.primary;
		int count = pieceViews.length;
		int index = 0;
		// The bound is checked before any read, so an empty array goes straight to the finishing
		// step. With three pieces, indexes 0, 1 and 2 are added in order, and the exit branch runs
		// when index reaches 3.
		do {
			View pieceView;
			if (index >= count) {
				// Showing the container, setting viewMode to 3 and enabling pinch zoom happen only
				// after every piece has been added.
				gameFragment.boardContainer.setVisibility(View.VISIBLE);
				gameFragment.viewMode = 3;
				gameFragment.gameContainer.pinchZoom = true;
				return;
			}
			pieceView = pieceViews[index];
			pieceView.setOnTouchListener(gameFragment.panListener);
			gameFragment.boardContainer.addView(pieceView);
			++index;
		} while (true);
	}

	/**
	 * Selects the branch by kind; each branch reads its own mix of fields. Branch 13 can leave run
	 * through return once the rule engine has dispatched the event, rather than through break.
	 */
	@Override
	public final void run() {
        // Branches 2 and 17 share value. It carries the callable result or the fetched id to the
        // step after the try, and stays null when that step failed or was skipped.
        Object value = null;
        switch (this.kind) {
			default:
				showBoard();
				break;
			case 21:
				postBundleTask();
				break;
            case 20:
				releaseCallbackView();
                break;
            case 19:
				onJobUploadDone();
				break;
            // Sends the default event parameters in extra to the remote client together with the
            // AppMetadata in secondary. With no client, or when the remote call throws
            // RemoteException, the failure is only logged and nothing is retried.
            case 18: {
                AppInstanceIdClient appInstanceIdClient = ((AppInstanceStore)primary).client;
                if (appInstanceIdClient == null) {
                    LogManager logManager = ((MeasurementComponent)((AppInstanceStore)primary).component).logger;
                    MeasurementComponent.requireReady(logManager);
                    logManager.error.log("Failed to send default event parameters to service");
                } else {
                    try {
                        Preconditions.checkNotNull((AppMetadata) secondary);
                        appInstanceIdClient.sendDefaultParams((Bundle) extra, (AppMetadata) secondary);
                    } catch (RemoteException remoteException) {
                        LogManager logManager = ((MeasurementComponent)((AppInstanceStore)primary).component).logger;
                        MeasurementComponent.requireReady(logManager);
                        logManager.error.logDetail(remoteException, "Failed to send default event parameters to service");
                    }
                }
                break;
            }
            // Works like fetchAppInstanceId, but hands the result to the BundleReceiver in extra
            // instead of filling an AtomicReference. Here secondary holds the AppMetadata.
            case 17: {
                try {
					AnalyticsConsent analyticsConsent = ((MeasurementComponent)((AppInstanceStore)primary).component).consent;
					MeasurementComponent.checkInitialized(analyticsConsent);

                    if (!analyticsConsent.getStorage().isGranted()) {
                        LogManager logManager = ((MeasurementComponent)((AppInstanceStore)primary).component).logger;
                        MeasurementComponent.requireReady(logManager);
                        logManager.info.log("Analytics storage consent denied; will not get app instance id");

                        AppPreferences appPreferences = ((MeasurementComponent)((AppInstanceStore)primary).component).prefs;
                        MeasurementComponent.checkActive(appPreferences);
                        appPreferences.appInstanceId.set(null);
                        AnalyticsConsent consent = ((MeasurementComponent)((AppInstanceStore)primary).component).consent;
                        MeasurementComponent.checkInitialized(consent);
                        consent.appInstanceIdStore.setAppInstanceId(null);
                    } else {
                        AppInstanceIdClient appInstanceIdClient = ((AppInstanceStore)primary).client;
                        if (appInstanceIdClient == null) {
                            LogManager logManager = ((MeasurementComponent)((AppInstanceStore)primary).component).logger;
                            MeasurementComponent.requireReady(logManager);
                            logManager.error.log("Failed to get app instance id");
                        } else {
                            Preconditions.checkNotNull((AppMetadata) secondary);
                            value = appInstanceIdClient.requestAppInstanceId((AppMetadata) secondary);
                            // A null id is not stored, but notifyReady still runs.
                            if (value != null) {
                                AppPreferences appPreferences = ((MeasurementComponent)((AppInstanceStore)primary).component).prefs;
                                MeasurementComponent.checkActive(appPreferences);
                                appPreferences.appInstanceId.set((String)value);
                                AnalyticsConsent consent = ((MeasurementComponent)((AppInstanceStore)primary).component).consent;
                                MeasurementComponent.checkInitialized(consent);
                                consent.appInstanceIdStore.setAppInstanceId((String)value);
                            }
                            ((AppInstanceStore)primary).notifyReady();
                        }
                    }
                } catch (RemoteException remoteException) {
                    LogManager logManager = ((MeasurementComponent)((AppInstanceStore)primary).component).logger;
                    MeasurementComponent.requireReady(logManager);
                    logManager.error.logDetail(remoteException, "Failed to get app instance id");
                } finally {
                    // The finally block always reports to the receiver. The caller gets the id on
                    // success, and null when consent is denied, no client is bound, the client
                    // returns null or the remote call fails.
                    ParamHelper paramHelper = ((MeasurementComponent)((AppInstanceStore)primary).component).params;
                    MeasurementComponent.checkInitialized(paramHelper);
                    paramHelper.sendAppInstanceId((String)value, (BundleReceiver) extra);
                }
                break;
            }
            case 16:
				fetchAppInstanceId();
                break;
            // Applies a user attribute for the app in extra: an attribute whose value is null is
            // cleared, and any other value is set. requireStarted runs first on both paths.
            case 15: {
				EventDispatcher eventDispatcher = (EventDispatcher)primary;
                eventDispatcher.manager.requireStarted();
				UserAttributeParcel attribute = (UserAttributeParcel) this.secondary;
				if (attribute.getValue() == null) {
					eventDispatcher.manager.clearUserAttribute(attribute, (AppMetadata) this.extra);
				} else {
					eventDispatcher.manager.setUserAttribute(attribute, (AppMetadata) this.extra);
				}
				break;
            }
            // Dispatches the event in secondary together with the string in extra, without the
            // campaign renaming or rule-engine steps of kind 13.
            case 14: {
                EventDispatcher eventDispatcher = (EventDispatcher)primary;
                eventDispatcher.manager.requireStarted();
                eventDispatcher.manager.dispatchRawEvent((EventParcel)this.secondary, (String)this.extra);
                break;
            }
            // Dispatches an event for the app in extra. Campaign events are first checked for
            // renaming. Then, if the EES flag is on and a config exists for the package, the
            // engine may rewrite the event and add new ones; otherwise the event goes through
            // plain dispatch.
            case 13: {
                EventDispatcher eventDispatcher = (EventDispatcher)primary;
                EventParcel event = (EventParcel)this.secondary;
                eventDispatcher.getClass();
                // campaign events that came from the install referrer are renamed so they are not counted twice
                if ("_cmp".equals(event.name)) {
                    EventParams eventParams = event.params;
                    // A null or empty params bundle skips the check, so the event keeps its
                    // original name.
                    if (eventParams != null && eventParams.bundle.size() != 0) {
                        String campaignSource = eventParams.bundle.getString("_cis");
                        // For example, a _cmp event whose _cis is referrer API becomes _cmpx with
                        // the same params, origin and timestamp. Any other _cis value, or none,
                        // keeps _cmp.
                        if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                            eventDispatcher.manager.getLogger().verbose.logDetail(event.toString(), "Event has been filtered ");
                            event = new EventParcel("_cmpx", event.params, event.origin, event.timestamp);
                        }
                    }
                }
                String eventName = event.name;
                EesFlags.check();
                FeatureFlags featureFlags = eventDispatcher.manager.getFlags();
                ConfigFlag eesFlag = FlagConstants.EES_ENABLED;
                // The flag is checked twice: here through the manager's flags, and again through
                // the config store component's flags before an engine is fetched. Both checks must
                // pass for the engine path.
                boolean eesEnabled = featureFlags.isEnabled(null, eesFlag);
                AppMetadata appInfo = (AppMetadata)this.extra;
                if (eesEnabled) {
                    MeasurementManager manager = eventDispatcher.manager;
                    RemoteConfigStore configs = manager.configs;
                    MeasurementManager.requireInitialized(configs);
                    // Without a config for the package, control skips to the fallback dispatch at
                    // the end of this block.
                    if (configs.hasConfig(appInfo.packageName)) {
                        String appId = appInfo.packageName;
                        manager.getLogger().debug.logDetail(appId, "EES config found for");
                        RemoteConfigStore eesConfigStore = manager.configs;
                        MeasurementManager.requireInitialized(eesConfigStore);
                        EesFlags.check();
                        EesEngine eesEngine = null;
                        if (((MeasurementComponent)eesConfigStore.component).flags.isEnabled(null, eesFlag) && !TextUtils.isEmpty(appId)) {
                            eesEngine = (EesEngine)eesConfigStore.eesConfigs.getEesConfig(appId);
                        }
                        // The engine is used only when the EES flag is on, a config exists for
                        // appInfo.packageName, and the config store returns one for a non-empty app id.
                        if (eesEngine != null) {
                            app.levels.ResetLevelCallback eventHolder = null;
                            boolean applied = false;
                            try {
                                eventHolder = eesEngine.events;
                                // If the engine throws EesException, applied stays false and the original
                                // event falls through to the normal dispatch below.
                                HashMap map = EventConverter.toMap(event.params.toBundle(), true);
                                // The name is mapped to the engine's naming when
                                // DialogUtils.mapEventName finds a match. When it returns null,
                                // the original event name is passed to the engine.
                                String mappedName = DialogUtils.mapEventName(eventName, DialogUtils.eventNames, DialogUtils.engineEventNames);
                                String eesEventName = mappedName == null ? eventName : mappedName;
                                applied = eesEngine.evaluate(new EesEvent(eesEventName, event.timestamp, map));
                            }
                            catch (EesException eesException) {
                                manager.getLogger().error.logTriple(appInfo.gmpAppId, eventName, "EES error. appId, eventName");
                            }
                            if (applied) {
                                app.levels.ResetLevelCallback currentHolder = eesEngine.events;
                                // When the engine's current event differs from the original, the
                                // edited event replaces the one to be dispatched. An unchanged
                                // event is dispatched as it was.
                                if (!((EesEvent)currentHolder.currentEvent).equals((EesEvent)currentHolder.originalEvent)) {
                                    manager.getLogger().debug.logDetail(eventName, "EES edited event");
                                    event = EventConverter.fromEvent((EesEvent)eventHolder.currentEvent);
                                }
                                MeasurementManager dispatchManager = eventDispatcher.manager;
                                dispatchManager.requireStarted();
                                dispatchManager.dispatchEvent(event, appInfo);
                                // Events the engine created are dispatched after the main event,
                                // in list order, each with the same AppMetadata.
                                if (!((List)eesEngine.events.createdEvents).isEmpty()) {
                                    for (EesEvent createdEvent : (List<EesEvent>)eventHolder.createdEvents) {
                                        LogChannel logChannel = manager.getLogger().debug;
                                        logChannel.logDetail(createdEvent.name, "EES logging created event");
                                        EventParcel createdParcel = EventConverter.fromEvent(createdEvent);
                                        MeasurementManager createdManager = eventDispatcher.manager;
                                        createdManager.requireStarted();
                                        createdManager.dispatchEvent(createdParcel, appInfo);
                                    }
                                }
                                // Returning here leaves run directly and skips the fallback
                                // dispatch below, so the main event is dispatched once whether or
                                // not the engine changed it.
                                return;
                            }
                            // Reached when evaluate returned false or threw. Control continues to
                            // the fallback dispatch with the event as it was before the engine
                            // ran.
                            manager.getLogger().debug.logDetail(eventName, "EES was not applied to event");
                        } else {
                            manager.getLogger().debug.logDetail(appId, "EES not loaded for");
                        }
                    }
                    // Fallback dispatch for every flag-on case where the engine was not applied:
                    // no config, no engine, or an evaluation that returned false or failed.
                    MeasurementManager fallbackManager = eventDispatcher.manager;
                    fallbackManager.requireStarted();
                    fallbackManager.dispatchEvent(event, appInfo);
                } else {
                    MeasurementManager plainManager = eventDispatcher.manager;
                    plainManager.requireStarted();
                    plainManager.dispatchEvent(event, appInfo);
                }
                break;
            }
            // Uses the same set-or-clear rule as kind 15, applied to a conditional user property:
            // a null value in its userAttribute clears the property.
            case 12: {
                EventDispatcher eventDispatcher = (EventDispatcher)primary;
                eventDispatcher.manager.requireStarted();
                ConditionalUserPropertyParcel property = (ConditionalUserPropertyParcel)secondary;
                if (property.userAttribute.getValue() == null) {
                    eventDispatcher.manager.clearConditionalProperty(property, (AppMetadata)extra);
                } else {
                    eventDispatcher.manager.setConditionalProperty(property, (AppMetadata)extra);
                }
                break;
            }
            // Saves the default event parameters in primary for the app id in extra as one
            // serialised message in the default_event_params table. Unlike most analytics
            // branches, secondary here holds the EventDispatcher.
            case 11: {
				EventDispatcher eventDispatcher = (EventDispatcher)secondary;
                String appId = (String) this.extra;
                Bundle defaultParams = (Bundle) primary;
                DatabaseHelper databaseHelper = eventDispatcher.manager.database;
                MeasurementManager.requireInitialized(databaseHelper);

                databaseHelper.prepare();
                databaseHelper.verify();

                MeasurementComponent component = (MeasurementComponent) databaseHelper.component;

				// An empty or null app id fails here, before anything is written.
				Preconditions.checkNotEmpty(appId);
				Preconditions.checkNotEmpty("dep");
                TextUtils.isEmpty("");

                EventParams eventParams;
                // A null or empty bundle is stored as an empty parameter set rather than skipped,
                // so a row is still written for the app.
                if (defaultParams != null && !defaultParams.isEmpty()) {
                    // Validation works on a copy, so removing entries leaves the caller's bundle
                    // unchanged.
                    Bundle paramBundle = new Bundle(defaultParams);

					Iterator<String> iterator = paramBundle.keySet().iterator();
                    // Each key is either kept with the value validateParam returned, via continue,
                    // or removed by iterator.remove at the end of the loop body. For {"a": 1, "b":
                    // null}, if validateParam returns a value for a and null for b, a warning is
                    // logged with b's sanitised name and b is removed, leaving only a.
                    while (iterator.hasNext()) {
                        String paramName = iterator.next();
                        if (paramName == null) {
                            LogManager logger = component.logger;
							MeasurementComponent.requireReady(logger);
                            logger.error.log("Param name can't be null");
                        } else {
                            ParamHelper paramHelper = component.params;
							MeasurementComponent.checkInitialized(paramHelper);
                            Object paramValue = paramHelper.validateParam(paramBundle.get(paramName), paramName);
                            if (paramValue != null) {
                                ParamHelper putHelper = component.params;
								MeasurementComponent.checkInitialized(putHelper);
								putHelper.putParam(paramBundle, paramName, paramValue);
                                continue;
                            }
                            LogManager logger = component.logger;
                            MeasurementComponent.requireReady(logger);
                            StringSanitizer sanitizer = component.sanitizer;
                            MeasurementComponent.checkInitialized(sanitizer);
                            String sanitizedName = sanitizer.sanitizeName(paramName);
                            logger.warning.logDetail(sanitizedName, "Param value can't be null");
                        }
                        // Removal goes through the iterator so the key set is not modified behind
                        // the loop that is walking it.
                        iterator.remove();
                    }
                    eventParams = new EventParams(paramBundle);
                } else {
                    eventParams = new EventParams(new Bundle());
                }
                EventConverter converter = databaseHelper.helper.converter;
				MeasurementManager.requireInitialized(converter);
                EventMessage.Builder paramsBuilder = EventMessage.newBuilder();
                // If the builder is marked as built, copyOnWrite is called and the flag cleared
                // before setTimestampMillis writes into its instance. The stored message always
                // carries timestamp 0.
                if (paramsBuilder.isBuilt) {
                    paramsBuilder.copyOnWrite();
                    paramsBuilder.isBuilt = false;
                }
                EventMessage.setTimestampMillis(0L, (EventMessage) paramsBuilder.instance);

                // Each remaining entry becomes a named EventParamMessage whose value is set by the
                // converter, and is then added to the message. Null values were removed above,
                // which the checkNotNull relies on.
                for (String key : eventParams.bundle.keySet()) {
                    EventParamMessage.Builder param = EventParamMessage.newBuilder();
                    param.setName(key);
                    Object paramValue = eventParams.bundle.get(key);
					Preconditions.checkNotNull(paramValue);
					converter.putValue(param, paramValue);
                    paramsBuilder.addParam(param);
                }
                byte[] data = ((EventMessage) paramsBuilder.build()).toByteArray();

				LogManager logger = component.logger;
				MeasurementComponent.requireReady(logger);
                StringSanitizer sanitizer = component.sanitizer;
				MeasurementComponent.checkInitialized(sanitizer);
                String sanitizedAppId = sanitizer.sanitizeAppId(appId);

                // The debug log records the length of the serialised bytes; for example, a 42-byte
                // message logs data size 42.
                Integer dataSize = data.length;

				logger.debug.logTriple(sanitizedAppId, dataSize, "Saving default event parameters, appId, data size");

                // In the row, app_id holds the raw app id and parameters holds the serialised
                // bytes. Only the log calls use the sanitised or described form of the id.
                ContentValues contentValues = new ContentValues();
                contentValues.put("app_id", appId);
                contentValues.put("parameters", data);
                try {
                    // With CONFLICT_REPLACE a conflicting row for this app is replaced rather than
                    // rejected. Both a -1 result and an SQLiteException are only logged, and run
                    // returns normally.
                    if (databaseHelper.getWritableDatabase().insertWithOnConflict("default_event_params", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE) == -1L) {
                        LogManager errorLogger = ((MeasurementComponent) databaseHelper.component).logger;
						MeasurementComponent.requireReady(errorLogger);
                        errorLogger.error.logDetail(LogManager.describe(appId), "Failed to insert default event parameters (got -1). appId");
                    }
                }
                catch (SQLiteException sqLiteException) {
                    LogManager errorLogger = component.logger;
					MeasurementComponent.requireReady(errorLogger);
                    ErrorDescriptor errorDescriptor = LogManager.describe(appId);
                    errorLogger.error.logTriple(errorDescriptor, sqLiteException, "Error storing default event parameters. appId");
                }
                break;
            }
            // Asks the install referrer service in secondary for the referrer of the task's
            // package. A Bundle with package_name is written into a Parcel and sent as transaction
            // code 1, and the reply is read back as a Bundle. A null reply, or any exception
            // during the exchange, is only logged.
            case 10: {
				InstallReferrerTask installReferrerTask = (InstallReferrerTask)primary;
                ServiceContext serviceContext = installReferrerTask.context;
                InstallReferrerService referrerService = (InstallReferrerService)secondary;

				MeasurementComponent measurementComponent = serviceContext.component;

				ServiceLifecycle serviceLifecycle = measurementComponent.scheduler;
				MeasurementComponent.requireReady(serviceLifecycle);
                serviceLifecycle.onSetup();

                Bundle bundle = new Bundle();
                bundle.putString("package_name", installReferrerTask.packageName);
                try {
                    RemoteBinder binder = (InstallReferrerServiceProxy) referrerService;
                    Parcel request = binder.obtainParcel();
                    ParcelCodec.writeBundle(request, bundle);
                    Parcel reply = binder.transactForResult(1, request);
                    Bundle response = (Bundle)ParcelCodec.readParcelable(reply, Bundle.CREATOR);
                    // The reply is recycled only after the Bundle has been read out of it, since a
                    // recycled Parcel must not be read again.
                    reply.recycle();
                    if (response == null) {
                        LogManager logger = measurementComponent.logger;
						MeasurementComponent.requireReady(logger);
						logger.error.log("Install Referrer Service returned a null response");
                    }
                }
                catch (Exception exception) {
                    LogManager logger = measurementComponent.logger;
					MeasurementComponent.requireReady(logger);
                    String message = exception.getMessage();
                    logger.error.logDetail(message, "Exception occurred while retrieving the Install Referrer");
                }
                ServiceLifecycle finalLifecycle = measurementComponent.scheduler;
				MeasurementComponent.requireReady(finalLifecycle);
                finalLifecycle.onSetup();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Replays callbacks up to the recorded state, in the fixed order onCreate, onStart,
            // onResume, onStop. Each step runs only once state reaches its threshold: above 0, then
            // 2, 3 and 4.
            case 9: {
                LifecycleState lifecycleState = (LifecycleState)this.primary;

				if (lifecycleState.state > 0) {
                    LifecycleCallback callback = (LifecycleCallback)secondary;
                    Bundle savedState = lifecycleState.savedState;
                    Bundle bundle = null;

					// With no saved state, onCreate receives null. Otherwise it receives the bundle
					// stored under the key in extra, which may also be null.
					if (savedState != null) {
                        bundle = savedState.getBundle((String)extra);
                    }
                    callback.onCreate(bundle);
                }

                if (lifecycleState.state >= 2) {
                    ((LifecycleCallback)secondary).onStart();
                }

                if (lifecycleState.state >= 3) {
                    ((LifecycleCallback)secondary).onResume();
                }
                if (lifecycleState.state >= 4) {
                    ((LifecycleCallback)secondary).onStop();
                }
                if (lifecycleState.state < 5) break;
                ((LifecycleCallback)secondary).getClass();
                break;
            }
			case 8: {
				LifecycleHolder holder = (LifecycleHolder)primary;
				holder.getClass();
				holder.getClass();
				holder.getClass();
				holder.getClass();
				holder.getClass();
				break;
			}
            // Starts the work whose id is in extra through the handler's processor, passing the
            // callback in primary.
            case 7: {
                StartRequestHandler startRequestHandler = (StartRequestHandler) secondary;
                startRequestHandler.processor.startWork((String) extra, (app.levels.ResetLevelCallback) primary);
                break;
            }
            case 6: {
                String workId = (String) extra;
                final WorkSpec workSpecRecord = ((WorkDatabase) secondary).workSpecDao().getWorkSpec(workId);
                // A missing spec or one without constraints is ignored, so only constrained work
                // enters the processor.
                if (workSpecRecord == null || !workSpecRecord.hasConstraints()) {
                    break;
                }
                // The map entry, the enqueued addition and the listener call all happen under one
                // lock. They cannot interleave with other code holding the same lock, and the
                // listener receives the collection with the new spec already in it.
                synchronized (((ForegroundTracker) primary).lock) {
                    ((ForegroundTracker) primary).workMap.put(workId, workSpecRecord);
                    ((ForegroundTracker) primary).enqueued.add(workSpecRecord);
                    ((ForegroundTracker) primary).callback.notifyChanged(((ForegroundTracker) primary).enqueued);
                }
                break;
            }
            // Blocks on the future in secondary until the worker's result is ready, then records
            // it on the WorkerRunner in primary. A null result is logged as a failure and leaves
            // workerWrapper.result as it was. Cancellation, interruption or an exception from the
            // worker is logged with the description in extra. cleanUp runs on every path,
            // including these failures.
            case 5: {
                WorkerRunner workerWrapper = (WorkerRunner)this.primary;
                String workDescription = (String)this.extra;
                try {
                    ListenableWorker.Result workResult = (ListenableWorker.Result)((SettableFuture) secondary).get();

					if (workResult == null) {
						Logger.get().error(WorkerRunner.TAG, String.format("%s returned a null result. Treating it as a failure.", workerWrapper.workSpec.id));
                    } else {
						Logger.get().debug(WorkerRunner.TAG, String.format("%s returned a %s result.", workerWrapper.workSpec.id, workResult));
						workerWrapper.result = workResult;
                    }
                }
                catch (CancellationException cancellationException) {
                    Logger.get().info(WorkerRunner.TAG, String.format("%s was cancelled", workDescription), cancellationException);
                }
                catch (InterruptedException | ExecutionException exception) {
                    Logger.get().error(WorkerRunner.TAG, String.format("%s failed because it threw an exception/error", workDescription), exception);
                }
                finally {
                    workerWrapper.cleanUp();
                }
                break;
            }
            // Waits for the future in secondary to complete before calling startWork. It then
            // links the worker's own future into the SettableFuture in extra with setFuture, so
            // that future completes when the worker's does. Any throwable, from the awaited future
            // or from startWork, completes the settable future with that exception instead.
            case 4: {
                WorkerRunner workerWrapper = (WorkerRunner)primary;
                SettableFuture settableResult = (SettableFuture)this.extra;
                try {
                    ((AbstractFuture)secondary).get();
                    Logger.get().debug(WorkerRunner.TAG, String.format("Starting work for %s", workerWrapper.workSpec.id));
                    workerWrapper.innerResult = workerWrapper.worker.startWork();
                    settableResult.setFuture(workerWrapper.innerResult);
                } catch (Throwable throwable) {
                    settableResult.setException(throwable);
                }
                break;
            }
            // Reads the reschedule decision from the future in primary and reports it, with the
            // work id in extra, to the listener in secondary.
            case 3: {
                boolean reschedule = true;
                try {
                    reschedule = (Boolean)((AbstractFuture)primary).get();
                } catch (InterruptedException | ExecutionException executionException) {
                    // the default of true is reported
                }

				((WorkExecutionListener)secondary).onExecuted((String)extra, reschedule);
                break;
            }
            // Runs the Callable in secondary on the current thread, then posts a kind 1 runnable
            // to the Handler in primary. The four-argument constructor puts this into primary, the
            // Consumer into secondary and the result into extra, so kind 1 calls
            // resultReceiver.accept(value) on the handler's thread. If call throws, the consumer
            // still runs, with null.
            case 2: {
                try {
                    Callable callable = (Callable)secondary;
                    value = callable.call();
                }
                catch (Exception exception) {
                    // a failed call hands on a null result
                }
                Consumer resultReceiver = (Consumer)extra;
				((Handler)primary).post(new SwitchRunnable(this, resultReceiver, value, 1));
                break;
            }
            // Delivers extra to the Consumer in secondary; this is the second half of the kind 2
            // hand-off.
            case 1:
                ((Consumer)secondary).accept(extra);
                break;
            // Forwards the loaded Typeface to the adapter's font callback. With no listener set,
            // the typeface is dropped.
            case 0: {
                FontCallbackAdapter fontCallbackAdapter = (FontCallbackAdapter)secondary;
                Typeface typeface = (Typeface)extra;
                ResourcesCompat.FontCallback listener = (ResourcesCompat.FontCallback)fontCallbackAdapter.listener;
                if (listener != null) {
                    listener.onFontRetrieved(typeface);
                }
            }
        }
    }

	private void releaseCallbackView() {
		if ((View)extra != null) {
			((ViewCallback)primary).getClass();
		}
	}

	/**
	 * Argument order differs from the other constructor: first goes to secondary, second to extra
	 * and third to primary. For example, new SwitchRunnable(host, bundle, state, 21, 0) gives
	 * postBundleTask its ComponentHost in secondary, its Bundle in extra and its AssetPackState in
	 * primary.
	 */
	public SwitchRunnable(Object first, Object second, Object third, int kind, int unused) {
		this.kind = kind;
		secondary = first;
		this.extra = second;
		primary = third;
	}

	/**
	 * Puts first into primary, second into secondary and third into extra. Kind 2 relies on this
	 * order when it builds the kind 1 runnable.
	 */
	public SwitchRunnable(Object first, Object second, Object third, int kind) {
		this.kind = kind;
		primary = first;
		secondary = second;
		this.extra = third;
	}
}
