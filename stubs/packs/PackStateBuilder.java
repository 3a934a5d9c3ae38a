// Stand-in for Play Core's pack-state builder bound to one manager: turns a state bundle into
// AssetPackStates with the manager's logger and status mapper.
package packs;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

import java.util.List;

public final class PackStateBuilder {
    private final AssetPackManagerImpl manager;

    public PackStateBuilder(AssetPackManagerImpl manager) {
        this.manager = manager;
    }

    public AssetPackStates fromBundle(Bundle bundle, List unavailable) {
        return AssetPackStates.fromBundle(bundle, manager.logger, manager.statusMapper, unavailable, PackStateFactory.INSTANCE);
    }

    public AssetPackState state(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload) {
        return PackStateFactory.INSTANCE.create(name, manager.statusMapper.map(status, name), errorCode, bytesDownloaded, totalBytesToDownload);
    }
}
