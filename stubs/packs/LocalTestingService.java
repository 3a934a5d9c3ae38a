// Stand-in for the Play Core local-testing asset-pack service (BackgroundTask kinds 10 and 11):
// loads a pack's state and records session steps.
package packs;

import com.google.android.play.core.assetpacks.PackState;

import errors.PackException;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class LocalTestingService {
    public static final AtomicInteger counter = new AtomicInteger(1);
    public TimeSource timeSource;

    public abstract PackState load(int status, String packName) throws PackException;

    public abstract void save(int sessionId, int step, String packName) throws PackException;
}
