// Stand-in for the shared pack-state factory that the shrunk build placed in an ads class:
// C builds one asset-pack state (com.google.android.play.core.assetpacks.zzbn).
package com.google.android.gms.internal.ads;

import com.google.android.play.core.assetpacks.zzbn;

public final class t0_2 {
    public static final t0_2 C = new t0_2();

    public zzbn a(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload) {
        return new zzbn(name, status, errorCode, bytesDownloaded, totalBytesToDownload);
    }
}
