// Stand-in for a Google Mobile Ads SDK internal media extractor type (the one MediaExtractorsFactory
// creates).
package com.google.android.gms.internal.ads;

public interface MediaExtractor {
}
