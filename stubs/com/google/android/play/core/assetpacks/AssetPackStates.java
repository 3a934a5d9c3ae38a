// Stand-in for Play Core's AssetPackStates: packStates maps each pack name to its state. fromBundle
// builds them from a state bundle (keys "pack_names" and "<key>:<pack>" for status, error_code,
// bytes_downloaded, total_bytes_to_download); packs named in unavailable get status 0 with error -2.
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import com.google.android.gms.internal.ads.t0_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AssetPackStates {
    public final Map packStates;

    private AssetPackStates(Map states) {
        this.packStates = states;
    }

    public static AssetPackStates fromBundle(Bundle bundle, f.z0_2 logger, d5.u_2 statusMapper, List unavailable, t0_2 stateFactory) {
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
        return new AssetPackStates(states);
    }
}
