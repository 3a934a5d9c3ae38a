// Stand-in for a Google Mobile Ads SDK internal media extractor (c0_2).
package com.google.android.gms.internal.ads;

public final class c0_2 implements tn1 {
}
