// Stand-in for a Play Core asset-pack extractor task (merge step; TaskRunnable kind 3).
package core;

public final class MergeTask extends ExtractionTask {

    public MergeTask(int sessionId) {
        super(sessionId);
    }
}
