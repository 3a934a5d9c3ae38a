// Stand-in for a Google Mobile Ads SDK internal value type (ek) returned by r80.
package com.google.android.gms.internal.ads;

public final class ek {
}
