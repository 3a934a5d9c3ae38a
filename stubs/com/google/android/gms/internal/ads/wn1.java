// Stand-in for a Google Mobile Ads SDK internal constant holder (wn1).
package com.google.android.gms.internal.ads;

public final class wn1 {
    public static final int a = 0;
}
