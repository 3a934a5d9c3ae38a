package analytics;

import android.app.job.JobParameters;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public interface UploadTrigger {
    void upload(JobParameters parameters);
}
