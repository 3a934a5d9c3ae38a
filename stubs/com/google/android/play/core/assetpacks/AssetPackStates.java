// Stand-in for Play Core's AssetPackStates: packStates maps each pack name to its state. fromBundle
// builds them from a state bundle (keys "pack_names" and "<key>:<pack>" for status, error_code,
// bytes_downloaded, total_bytes_to_download); packs named in unavailable get status 0 with error -2.
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import common.PlayCoreLogger;

import packs.PackStateFactory;
import packs.PackStatusMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Offers no totalBytes() and holds packStates as a field, where Play Core's class has totalBytes()
 * and packStates() methods.
 */
public final class AssetPackStates {
    public final Map packStates;

    private AssetPackStates(Map states) {
        this.packStates = states;
    }

    public static AssetPackStates fromBundle(Bundle bundle, PlayCoreLogger logger, PackStatusMapper statusMapper, List unavailable, PackStateFactory stateFactory) {
        HashMap states = new HashMap();
        List<String> names = bundle.getStringArrayList("pack_names");
        if (names != null) {
            for (String name : names) {
                int status = statusMapper.map(bundle.getInt("status:" + name), name);
                states.put(name, stateFactory.create(name, status, bundle.getInt("error_code:" + name),
                        bundle.getLong("bytes_downloaded:" + name), bundle.getLong("total_bytes_to_download:" + name)));
            }
        }
        for (Object name : unavailable) {
            states.put(name, stateFactory.create((String) name, statusMapper.map(0, (String) name), -2, 0L, 0L));
        }
        logger.info("pack states %s", states.values());
        return new AssetPackStates(states);
    }
}
