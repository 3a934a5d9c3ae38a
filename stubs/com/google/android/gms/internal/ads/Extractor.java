// Stand-in for a Google Mobile Ads SDK internal media extractor type.
package com.google.android.gms.internal.ads;

public interface Extractor {
}
