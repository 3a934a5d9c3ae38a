// Stand-in for a Google Mobile Ads SDK internal ad click listener interface.
package com.google.android.gms.internal.ads;

public interface AdClickListener {

    void onAdClicked();
}
