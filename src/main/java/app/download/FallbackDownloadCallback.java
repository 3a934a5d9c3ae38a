package app.download;

import android.content.Context;
import android.widget.Toast;

import app.levels.GameRepository;
import app.util.ViewUtils;

import com.google.android.play.core.assetpacks.zzbn;

import d5.a0_2;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.Reference;

/**
 * Variant that inspects only the pack stored under levels.
 */
public final class FallbackDownloadCallback implements j5.a_2, j5.b_2 {
    public final ApackDownloader downloader;

    public FallbackDownloadCallback(ApackDownloader downloader) {
        this.downloader = downloader;
    }


    @Override
    public void a(Exception error) {
        d5.c_2.d(error);
        // The failure is recorded before the dialog is closed.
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
    public void b(n.b_2 task) {
        try {
            // The dialog is dismissed only when this pack's status is 5 or 6. A missing entry
            // fails the lookup, and that exception is logged and otherwise ignored.
            int status = ((zzbn)((a0_2)task.g()).b.get(downloader.levels.get(0))).b;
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
            d5.c_2.d(error);
        }

    }
}
