// Stand-in for Play Core's AssetPackManager type (Play Asset Delivery).
// The app only passes it around; the implementation is packs.AssetPackManagerImpl.
package com.google.android.play.core.assetpacks;

public interface AssetPackManager {
}
