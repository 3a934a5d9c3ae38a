// Stand-in for Play Core's AssetPackStateUpdateListener.
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.listener.StateUpdatedListener;

/**
 * Unlike Play Core, the parent here takes no type argument and declares no onStateUpdate of its
 * own.
 */
public interface AssetPackStateUpdateListener extends StateUpdatedListener {
    void onStateUpdate(AssetPackState state);
}
