// Stand-in for a Google Mobile Ads SDK internal interface (xn1, a media extractors factory by URI) that GameRepository
// implements.
package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.util.Map;

public interface xn1 {

    tn1[] s(Uri uri, Map map);
}
