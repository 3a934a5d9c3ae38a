// Stand-in for a Google Mobile Ads SDK internal interface (r80, a supplier) that GameRepository implements.
package com.google.android.gms.internal.ads;

public interface r80 {

    ek zza_4();
}
