// Stand-in for a Google Mobile Ads SDK internal media extractor type (l9).
package com.google.android.gms.internal.ads;

public interface l9 {
}
