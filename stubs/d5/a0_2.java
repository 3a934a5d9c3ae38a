// Stand-in for Play Core's AssetPackStates: b maps each pack name to its state. a builds them from a
// state bundle (keys "pack_names" and "<key>:<pack>" for status, error_code, bytes_downloaded,
// total_bytes_to_download); packs named in unavailable get status 0 with error -2.
package d5;

import android.os.Bundle;

import com.google.android.gms.internal.ads.t0_2;
import com.google.android.play.core.assetpacks.zzbn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class a0_2 {
    public final Map b;

    private a0_2(Map states) {
        this.b = states;
    }

    public static a0_2 a(Bundle bundle, f.z0_2 logger, u_2 statusMapper, List unavailable, t0_2 stateFactory) {
        HashMap states = new HashMap();
        List<String> names = bundle.getStringArrayList("pack_names");
        if (names != null) {
            for (String name : names) {
                int status = statusMapper.f(bundle.getInt("status:" + name), name);
                states.put(name, stateFactory.a(name, status, bundle.getInt("error_code:" + name),
                        bundle.getLong("bytes_downloaded:" + name), bundle.getLong("total_bytes_to_download:" + name)));
            }
        }
        for (Object name : unavailable) {
            states.put(name, stateFactory.a((String) name, statusMapper.f(0, (String) name), -2, 0L, 0L));
        }
        logger.t("pack states %s", states.values());
        return new a0_2(states);
    }
}
