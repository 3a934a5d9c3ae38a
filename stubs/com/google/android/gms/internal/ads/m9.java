// Stand-in for a Google Mobile Ads SDK internal interface (m9, a media extractors factory) that GameRepository
// implements.
package com.google.android.gms.internal.ads;

public interface m9 {

    l9[] zza();
}
