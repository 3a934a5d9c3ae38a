// Stand-in for a Google Mobile Ads SDK internal interface (a media codec score provider) that
// GameRepository implements.
package com.google.android.gms.internal.ads;

public interface CodecScoreProvider {

    int getScore(Object codecInfo);
}
