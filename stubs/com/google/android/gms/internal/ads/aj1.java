// Stand-in for a Google Mobile Ads SDK internal interface (aj1, a media codec score provider) that GameRepository
// implements.
package com.google.android.gms.internal.ads;

public interface aj1 {

    int zza_6(Object codecInfo);
}
