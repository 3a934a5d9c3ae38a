// Stand-in for a Play Core asset-pack extractor task (patch step; TaskRunnable kind 3).
package core;

public final class PatchTask extends ExtractionTask {

    public PatchTask(int sessionId) {
        super(sessionId);
    }
}
