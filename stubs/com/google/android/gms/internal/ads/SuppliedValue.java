// Stand-in for a Google Mobile Ads SDK internal value type returned by ValueSupplier.
package com.google.android.gms.internal.ads;

public final class SuppliedValue {
}
