// Stand-in for the Play Core asset-pack file lookup used by the local-testing service
// (BackgroundTask kind 10).
package packs;

import java.io.IOException;

public interface FileStore {

    Object lookup(String name) throws IOException;
}
