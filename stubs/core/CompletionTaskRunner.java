// Stand-in for the Play Core asset-pack extractor's completion step: hands the task to its
// callback through TaskRunnable kind 8.
package core;

import tasks.TaskRunnable;

public final class CompletionTaskRunner implements ExtractorLoop.Handler<CompletionTask> {
    public final VerifyTaskRunner.Callback callback;

    public CompletionTaskRunner(VerifyTaskRunner.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void handle(CompletionTask task) {
        new TaskRunnable(this, task, 8).run();
    }
}
