// Stand-in for the Play Core AssetPackStates result: total bytes and the state of each pack.
package packs;

import java.util.Map;

public final class ResultSummary {
    public final long totalBytes;
    public final Map packStates;

    public ResultSummary(long totalBytes, Map packStates) {
        this.totalBytes = totalBytes;
        this.packStates = packStates;
    }
}
