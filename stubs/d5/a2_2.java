// Stand-in for Play Core's asset-pack manager start-up tasks. Kind 0 (first pack lookup) syncs the
// pack storage: it removes the half copies an interrupted fetch left. Kind 1 (first listener) starts
// listening; the states of this stand-in go straight to the listener registry, so it only logs.
package d5;

import java.io.IOException;

public final class a2_2 implements Runnable {
    private final com.google.android.play.core.assetpacks.a_2 manager;
    private final int kind;

    public a2_2(com.google.android.play.core.assetpacks.a_2 manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            try {
                manager.a.removeTempFolders();
            } catch (IOException e) {
                com.google.android.play.core.assetpacks.a_2.m.A(String.format("Could not sync active asset packs. %s", e));
            }
        } else {
            manager.f.z("listening for asset-pack state updates");
        }
    }
}
