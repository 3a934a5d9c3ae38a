// Stand-in for Play Core's AssetPackStateUpdateListener.
package d5;

import com.google.android.play.core.assetpacks.zzbn;

public interface d_2 {
    void a(zzbn state);
}
