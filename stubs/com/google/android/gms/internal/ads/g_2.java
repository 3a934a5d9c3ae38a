// Stand-in for a Google Mobile Ads SDK internal media extractor (g_2).
package com.google.android.gms.internal.ads;

public final class g_2 implements tn1 {
}
