// Stand-in for a Google Mobile Ads SDK internal media extractor (the second that ExtractorsFactory
// creates).
package com.google.android.gms.internal.ads;

public final class SecondExtractor implements Extractor {
}
