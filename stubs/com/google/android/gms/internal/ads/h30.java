// Stand-in for a Google Mobile Ads SDK internal constant holder (h30).
package com.google.android.gms.internal.ads;

public final class h30 {
    public static final int L = 0;
}
