// Stand-in for a Google Mobile Ads SDK internal media extractor (u9).
package com.google.android.gms.internal.ads;

public final class u9 implements l9 {
}
