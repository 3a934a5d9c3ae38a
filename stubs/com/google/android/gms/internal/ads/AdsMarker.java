// Stand-in for a Google Mobile Ads SDK internal marker interface that GameRepository implements.
package com.google.android.gms.internal.ads;

public interface AdsMarker {
}
