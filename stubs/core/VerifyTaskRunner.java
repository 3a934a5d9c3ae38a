// Stand-in for the Play Core asset-pack extractor's verify step: hands the task to its callback
// through TaskRunnable kind 7.
package core;

import tasks.TaskRunnable;

public final class VerifyTaskRunner implements ExtractorLoop.Handler<VerifyTask> {
    public final Callback callback;

    public VerifyTaskRunner(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void handle(VerifyTask task) {
        new TaskRunnable(this, task, 7).run();
    }

    public interface Callback {
        void onTask(String source, long filesTotalSize, String packsDir);
    }
}
