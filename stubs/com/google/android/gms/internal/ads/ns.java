// Stand-in for a Google Mobile Ads SDK internal interface (ns) that GameRepository implements: turns a JSON
// object into a stream.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public interface ns {

    Object u(JSONObject json);
}
