// Stand-in for the Play Core asset-pack extractor's task base: one step of an extraction session
// (TaskRunnable kind 3).
package core;

public class ExtractionTask {
    public final int sessionId;

    public ExtractionTask(int sessionId) {
        this.sessionId = sessionId;
    }
}
