// Stand-in for a Google Mobile Ads SDK internal constant holder (read before ExtractorsFactory
// creates its extractors).
package com.google.android.gms.internal.ads;

public final class ExtractorsConstant {
    public static final int VALUE = 0;
}
