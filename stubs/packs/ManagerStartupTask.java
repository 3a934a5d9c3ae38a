// Stand-in for Play Core's asset-pack manager start-up tasks. Kind 0 (first pack lookup) syncs the
// pack storage: it removes the half copies an interrupted fetch left. Kind 1 (first listener) starts
// listening; the states of this stand-in go straight to the listener registry, so it only logs.
package packs;

import java.io.IOException;

public final class ManagerStartupTask implements Runnable {
    private final AssetPackManagerImpl manager;
    private final int kind;

    public ManagerStartupTask(AssetPackManagerImpl manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            try {
                manager.storage.removeTempFolders();
            } catch (IOException e) {
                AssetPackManagerImpl.LOGGER.warn(String.format("Could not sync active asset packs. %s", e));
            }
        } else {
            manager.logger.debug("listening for asset-pack state updates");
        }
    }
}
