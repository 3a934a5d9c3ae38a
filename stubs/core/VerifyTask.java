// Stand-in for a Play Core asset-pack extractor task (verify step; TaskRunnable kinds 3 and
// 7): the pack's source, its total size and its directory.
package core;

public final class VerifyTask extends ExtractionTask {
    public final String source;
    public final long filesTotalSize;
    public final String packsDir;

    public VerifyTask(int sessionId, String source, long filesTotalSize, String packsDir) {
        super(sessionId);
        this.source = source;
        this.filesTotalSize = filesTotalSize;
        this.packsDir = packsDir;
    }
}
