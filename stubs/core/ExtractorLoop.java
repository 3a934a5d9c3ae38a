// Stand-in for the Play Core asset-pack extractor loop's state (TaskRunnable kind 3): the queue of
// extraction tasks and one handler per task type.
package core;

import common.TagLogger;
import inject.InstanceSource;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ExtractorLoop {
    public static final TagLogger LOGGER = new TagLogger("ExtractorLooper");
    public final AtomicBoolean looping = new AtomicBoolean(false);
    public InstanceSource serviceSource;
    public TaskSource taskQueue;
    public Handler<ChunkTask> chunkHandler;
    public Handler<MergeTask> mergeHandler;
    public Handler<PatchTask> patchHandler;
    public Handler<VerifyTask> verifyHandler;
    public Handler<CompactTask> compactHandler;
    public Handler<CompletionTask> completionHandler;

    public void handleFailure(int sessionId, Exception e) {
        LOGGER.error("Session %d failed: %s", sessionId, e);
    }

    public interface TaskSource {
        ExtractionTask next() throws ExtractionException;
    }

    public interface Handler<T> {
        void handle(T task);
    }
}
