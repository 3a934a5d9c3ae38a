// Stand-in for a Google Mobile Ads SDK internal constant holder (read before the media extractors
// are created).
package com.google.android.gms.internal.ads;

public final class MediaExtractorsConstant {
    public static final int VALUE = 0;
}
