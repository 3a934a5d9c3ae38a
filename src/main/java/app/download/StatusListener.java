/*
 * Reacts to each asset pack state update for an ApackDownloader according to its status. Statuses
 * 2 and 3 run UI tasks on the activity held in activityRef. Status 4 raises the stored
 * level-device value and schedules a DownloadFinishedTask half a second later on the main thread.
 * Statuses 5, 6 and 7 dismiss the download dialog, with 5 and 7 also showing a toast. Status 0
 * dismisses the dialog and shows the download-error toast, and any other status is ignored.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import app.levels.GameRepository;
import app.levels.ScreenUpdateTask;
import app.util.ViewUtils;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.welnora.jigsaw.R;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

public final class StatusListener implements AssetPackStateUpdateListener {
    public final ApackDownloader downloader;

    public StatusListener(ApackDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onStateUpdate(AssetPackState packState) {
        int status = packState.status;
        // Status 0 is handled in the else branch at the end.
        if (status != 0) {
            AlertDialog dialog;
            switch(status) {
            case 2: {
                SoftReference activityRef = downloader.activityRef;
                if (activityRef != null) {
                    Activity activity = (Activity)activityRef.get();
                    if (activity != null) {
                        // runOnUiThread runs the task at once when already on the UI thread, and
                        // otherwise queues it; a cleared activity skips the update.
                        activity.runOnUiThread(new DownloadUiTask(downloader, 9, packState));
                    }
                }
                return;
            }
            case 3: {
                SoftReference activityRef = downloader.activityRef;
                if (activityRef != null) {
                    Activity activity = (Activity)activityRef.get();
                    if (activity != null) {
                        activity.runOnUiThread(new ScreenUpdateTask(12, downloader));
                    }
                }
                return;
            }
            case 4: {
                // The context is read twice; the second read is checked again because the soft or
                // weak target can be cleared between reads.
                if (downloader.contextRef.get() != null) {
                    Context context = (Context)downloader.contextRef.get();
                    if (context != null) {
                        GameRepository.getInstance(context);
                        // Raises levelDevice by 100, capped at 754; 700 becomes 754. It is stored
                        // under lvdevice with apply(), which writes asynchronously.
                        GameRepository.levelDevice = Math.min(GameRepository.levelDevice.intValue() + 100, 754);
                        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                                .putInt("lvdevice", GameRepository.levelDevice).apply();
                    }
                }

                // The finished task runs after the preference update has been issued.
                DownloadFinishedTask finishedTask = new DownloadFinishedTask(downloader);
                // Posted to the main thread, so no timer thread is left behind.
                new Handler(Looper.getMainLooper()).postDelayed(finishedTask, 500L);
                return;
            }
            case 5: {
                Reference contextRef = downloader.contextRef;
                if (contextRef != null) {
                    Context context = (Context)contextRef.get();
                    if (context != null) {
                        // After the toast, a live dialog falls through to the shared dismiss after
                        // the switch.
                        ViewUtils.showToastResource(R.string.error_downloading_pack, Toast.LENGTH_LONG, context);
                    }
                }

                Reference dialogRef = downloader.dialogRef;
                if (dialogRef == null) {
                    return;
                }
                dialog = (AlertDialog)dialogRef.get();
                if (dialog == null) {
                    return;
                }
                // The break leads to the shared dismiss; the returns above end handling when no
                // dialog is left.
                break;
            }
            case 6: {
                Reference dialogRef = downloader.dialogRef;
                if (dialogRef == null) {
                    return;
                }
                dialog = (AlertDialog)dialogRef.get();
                if (dialog == null) {
                    return;
                }
                break;
            }
            // Status 7 dismisses first, then says it waits for Wi-Fi, and returns without reaching
            // the shared dismiss.
            case 7: {
                Reference dialogRef = downloader.dialogRef;
                if (dialogRef == null) {
                    return;
                }

                AlertDialog openDialog = (AlertDialog)dialogRef.get();
                if (openDialog == null) {
                    return;
                }

                openDialog.dismiss();
                Reference contextRef = downloader.contextRef;
                if (contextRef == null) {
                    return;
                }

                Context context = (Context)contextRef.get();
                if (context == null) {
                    return;
                }

                ViewUtils.showToastResource(R.string.error_online_connection, Toast.LENGTH_LONG, context);
                return;
            }
            default:
                return;
            }

            // Reached only from statuses 5 and 6 with a live dialog.
            dialog.dismiss();
        } else {
            Reference dialogRef = downloader.dialogRef;
            if (dialogRef != null) {
                AlertDialog dialog = (AlertDialog)dialogRef.get();
                if (dialog != null) {
                    dialog.dismiss();
                    // The toast is shown only when a dialog was still open to dismiss.
                    Reference contextRef = downloader.contextRef;
                    if (contextRef != null) {
                        Context context = (Context)contextRef.get();
                        if (context != null) {
                            ViewUtils.showToastResource(R.string.error_downloading_pack, Toast.LENGTH_LONG, context);
                        }
                    }
                }
            }
        }

    }
}
