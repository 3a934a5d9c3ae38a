// Stand-in for a Play Core asset-pack extractor task (completion step; TaskRunnable kinds 3 and
// 8): the pack's source, its total size and its directory.
package core;

public final class CompletionTask extends ExtractionTask {
    public final String source;
    public final long filesTotalSize;
    public final String packsDir;

    public CompletionTask(int sessionId, String source, long filesTotalSize, String packsDir) {
        super(sessionId);
        this.source = source;
        this.filesTotalSize = filesTotalSize;
        this.packsDir = packsDir;
    }
}
