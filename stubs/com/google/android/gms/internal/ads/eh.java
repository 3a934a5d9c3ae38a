// Stand-in for a Google Mobile Ads SDK internal ad click listener interface (eh).
package com.google.android.gms.internal.ads;

public interface eh {

    void onAdClicked();
}
