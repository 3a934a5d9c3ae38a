// Stand-in for Play Core's AssetPackLocation: assetsPath is the folder that holds the pack's files.
package com.google.android.play.core.assetpacks;

public final class AssetPackLocation {
    /** Location of a pack delivered inside the APK as a split; it has no folder of its own. */
    public static final AssetPackLocation APK_ASSETS = new AssetPackLocation(null);

    public final String assetsPath;

    public AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }
}
