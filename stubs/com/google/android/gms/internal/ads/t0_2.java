// Stand-in for the shared pack-state factory that the shrunk build placed in an ads class:
// C builds one asset-pack state (com.google.android.play.core.assetpacks.AssetPackState).
package com.google.android.gms.internal.ads;

import com.google.android.play.core.assetpacks.AssetPackState;

public final class t0_2 {
    public static final t0_2 C = new t0_2();

    public AssetPackState a(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload) {
        return new AssetPackState(name, status, errorCode, bytesDownloaded, totalBytesToDownload);
    }
}
