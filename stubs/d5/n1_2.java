// Stand-in for Play Core's pack-state builder bound to one manager: turns a state bundle into
// AssetPackStates with the manager's logger and status mapper.
package d5;

import android.os.Bundle;

import com.google.android.gms.internal.ads.t0_2;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

import java.util.List;

public final class n1_2 {
    private final com.google.android.play.core.assetpacks.a_2 manager;

    public n1_2(com.google.android.play.core.assetpacks.a_2 manager) {
        this.manager = manager;
    }

    public AssetPackStates a(Bundle bundle, List unavailable) {
        return AssetPackStates.fromBundle(bundle, manager.f, manager.j, unavailable, t0_2.C);
    }

    public AssetPackState state(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload) {
        return t0_2.C.a(name, manager.j.f(status, name), errorCode, bytesDownloaded, totalBytesToDownload);
    }
}
