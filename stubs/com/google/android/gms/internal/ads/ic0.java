// Stand-in for a Google Mobile Ads SDK internal interface (ic0, a listener consumer) that GameRepository implements.
package com.google.android.gms.internal.ads;

public interface ic0 {

    void zza(Object obj);
}
