// Stand-in for a Google Mobile Ads SDK internal constant holder (read by
// MediaExtractorsFactory.createExtractors).
package com.google.android.gms.internal.ads;

public final class MediaExtractorsFactoryConstant {
    public static final int VALUE = 0;
}
