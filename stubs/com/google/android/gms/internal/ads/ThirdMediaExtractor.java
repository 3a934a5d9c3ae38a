// Stand-in for a Google Mobile Ads SDK internal media extractor (the third that
// MediaExtractorsFactory creates).
package com.google.android.gms.internal.ads;

public final class ThirdMediaExtractor implements MediaExtractor {
}
