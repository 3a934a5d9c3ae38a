// Stand-in for a Google Mobile Ads SDK internal media extractor (da).
package com.google.android.gms.internal.ads;

public final class da implements l9 {
}
