// Stand-in for the Play Core internal pack-state update listener (TaskRunnable kind 4).
package updates;

import com.google.android.play.core.assetpacks.zzbn;

import core.PackStateListener;

public interface StateUpdateHandler extends PackStateListener {

    void onStateUpdate(zzbn state);
}
