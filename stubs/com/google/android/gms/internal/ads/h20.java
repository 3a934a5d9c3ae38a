// Stand-in for a Google Mobile Ads SDK internal constant holder (h20).
package com.google.android.gms.internal.ads;

public final class h20 {
    public static final int M = 0;
}
