/*
 * Second listener for a pack-state task on an ApackDownloader; it reads the dialog from the
 * downloader's own dialogRef. A failure records the exception, shows its message, sets
 * pack_canceled and dismisses the dialog. A completed task looks only at the pack keyed by the
 * first entry of downloader.levels, and dismisses the dialog when its status is 5 or 6.
 */
package app.download;

import android.content.Context;
import android.widget.Toast;

import app.levels.GameRepository;
import app.util.ViewUtils;

import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.Reference;

public final class FallbackDownloadCallback implements OnCompleteListener, OnFailureListener {
    public final ApackDownloader downloader;

    public FallbackDownloadCallback(ApackDownloader downloader) {
        this.downloader = downloader;
    }


    @Override
    public void onFailure(Exception error) {
        AssetPackManagerFactory.recordException(error);
        Context context = (Context)downloader.contextRef.get();
        ViewUtils.showToastText(Toast.LENGTH_LONG, context, error.getMessage());
        GameRepository.getInstance(context);
        GameRepository.setPrefBoolean(context, "pack_canceled", true);

        Reference dialogRef = downloader.dialogRef;
        if (dialogRef != null) {
            AlertDialog dialog = (AlertDialog)dialogRef.get();
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }

    @Override
    public void onComplete(Task task) {
        try {
            // An empty levels list or a key missing from the map throws here. The catch below
            // records it and leaves the dialog as it is.
            int status = ((AssetPackState)((AssetPackStates)task.getResult()).packStates.get(downloader.levels.get(0))).status;
            // Any status other than 5 or 6 leaves the dialog open.
            if (status == 6 || status == 5) {
                Reference dialogRef = downloader.dialogRef;
                if (dialogRef != null) {
                    AlertDialog dialog = (AlertDialog)dialogRef.get();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        } catch (Exception error) {
            AssetPackManagerFactory.recordException(error);
        }

    }
}
