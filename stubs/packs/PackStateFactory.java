// Stand-in for Play Core's shared pack-state factory: INSTANCE.create builds one asset-pack state
// (com.google.android.play.core.assetpacks.AssetPackState).
package packs;

import com.google.android.play.core.assetpacks.AssetPackState;

public final class PackStateFactory {
    public static final PackStateFactory INSTANCE = new PackStateFactory();

    public AssetPackState create(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload) {
        return new AssetPackState(name, status, errorCode, bytesDownloaded, totalBytesToDownload);
    }
}
