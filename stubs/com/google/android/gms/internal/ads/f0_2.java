// Stand-in for a Google Mobile Ads SDK internal media extractor (f0_2).
package com.google.android.gms.internal.ads;

public final class f0_2 implements tn1 {
}
