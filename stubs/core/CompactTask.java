// Stand-in for a Play Core asset-pack extractor task (compact step; TaskRunnable kind 3).
package core;

public final class CompactTask extends ExtractionTask {

    public CompactTask(int sessionId) {
        super(sessionId);
    }
}
