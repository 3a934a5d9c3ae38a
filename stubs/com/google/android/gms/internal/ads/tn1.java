// Stand-in for a Google Mobile Ads SDK internal media extractor type (tn1).
package com.google.android.gms.internal.ads;

public interface tn1 {
}
