// Stand-in for a Play Core asset-pack extractor task (chunk step; TaskRunnable kind 3).
package core;

public final class ChunkTask extends ExtractionTask {

    public ChunkTask(int sessionId) {
        super(sessionId);
    }
}
