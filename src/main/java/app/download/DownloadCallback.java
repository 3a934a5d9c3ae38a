/*
 * Handles the result of a pack-state query for an ApackDownloader. On failure it records the
 * exception, dismisses the weakly held dialog, shows the error text and sets the pack_canceled
 * preference. On completion it walks each reported pack state. A -10 error code stops the walk
 * with a storage toast, and status 7 re-attaches the downloader. Otherwise it collects the keys of
 * packs whose status is not 4 and passes them to requestPacks on the downloader from selfRef. Any
 * exception thrown during completion is handled the same way as a failure, and is also logged.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import app.levels.GameRepository;
import app.util.ViewUtils;

import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.welnora.jigsaw.R;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class DownloadCallback implements OnCompleteListener, OnFailureListener {
    public final ApackDownloader downloader;
    /**
     * Weak reference to the dialog, so this callback does not keep the dialog reachable; every use
     * checks get() for null first.
     */
    public final WeakReference dialogRef;

    public DownloadCallback(ApackDownloader downloader, WeakReference dialogRef) {
        this.downloader = downloader;
        this.dialogRef = dialogRef;
    }



    @Override
    public void onFailure(Exception error) {
        AssetPackManagerFactory.recordException(error);
        AlertDialog dialog = (AlertDialog)this.dialogRef.get();
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException dismissError) {
                AssetPackManagerFactory.recordException(dismissError);
            }
        }

        Reference contextRef = downloader.contextRef;
        if (contextRef != null) {
            Context context = (Context)contextRef.get();
            if (context != null) {
                ViewUtils.showToastText(Toast.LENGTH_LONG, context, error.getMessage());
                GameRepository.getInstance(context);
                // Marks the pack download as canceled in the default preferences.
                GameRepository.setPrefBoolean(context, "pack_canceled", true);
            }
        }

    }

    @Override
    public void onComplete(Task task) {
        try {
            Map packStates = ((AssetPackStates)task.getResult()).packStates;
            ArrayList packsToFetch = new ArrayList();
            Iterator iterator = packStates.entrySet().iterator();

            // The loop ends in one of three ways: the iterator runs out, an error code of -10
            // appears, or a status of 7 appears. Example: states {a: 4, b: 2} collect [b], so
            // requestPacks([b]) runs and the method returns without dismissing the dialog.
            while (true) {
                if (!iterator.hasNext()) {
                    ApackDownloader targetDownloader = (ApackDownloader)downloader.selfRef.get();
                    // An empty map, or one where every pack has status 4, leaves the list empty.
                    // That case shows the download-error toast and breaks to the dialog dismissal.
                    if (packsToFetch.size() > 0) {
                        targetDownloader.requestPacks(packsToFetch);
                        return;
                    }

                    ViewUtils.showToastResource(R.string.error_downloading_pack, Toast.LENGTH_LONG, (Context)downloader.contextRef.get());
                    break;
                }

                Map.Entry entry = (Map.Entry)iterator.next();
                AssetPackState packState = (AssetPackState)entry.getValue();
                int status = packState.status;
                // The error code is checked before the status, so it wins even for a pack with
                // status 7. The break skips the remaining packs, and keys already collected are
                // never requested.
                if (packState.errorCode == -10) {
                    ViewUtils.showToastResource(R.string.error_storage_error, Toast.LENGTH_LONG, (Context)downloader.contextRef.get());
                    break;
                }

                if (status == 7) {
                    ViewUtils.showToastResource(R.string.error_online_connection, Toast.LENGTH_LONG, (Context)downloader.contextRef.get());
                    // Re-attaches to the activity in activityRef and returns, leaving the dialog
                    // open.
                    downloader.attach((Activity)downloader.activityRef.get(), null, true);
                    return;
                }

                if (status != 4) {
                    Log.d("SARAZA", "setUpDownloader: getKey " + entry.getKey());
                    Log.d("SARAZA", "setUpDownloader: name " + packState.name);
                    packsToFetch.add(entry.getKey());
                }
            }

            // Reached only after a -10 error code or an empty collection.
            AlertDialog shownDialog = (AlertDialog)dialogRef.get();
            if (shownDialog != null) {
                shownDialog.dismiss();
            }
        } catch (Exception error) {
            AssetPackManagerFactory.recordException(error);
            AlertDialog dialog = (AlertDialog)this.dialogRef.get();
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException dismissError) {
                    AssetPackManagerFactory.recordException(dismissError);
                }
            }

            Reference contextRef = downloader.contextRef;
            if (contextRef != null) {
                Context context = (Context)contextRef.get();
                if (context != null) {
                    ViewUtils.showToastText(Toast.LENGTH_LONG, context, error.getMessage());
                    Log.e("SARAZA", "setUpDownloader: " + error.getMessage());
                    GameRepository.getInstance(context);
                    GameRepository.setPrefBoolean(context, "pack_canceled", true);
                }
            }
        }
    }
}
