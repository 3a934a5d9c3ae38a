// Stand-in for a Google Mobile Ads SDK internal interface that GameRepository implements: turns a
// JSON object into a stream.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public interface JsonStreamer {

    Object toStream(JSONObject json);
}
