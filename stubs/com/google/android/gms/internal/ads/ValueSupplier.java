// Stand-in for a Google Mobile Ads SDK internal interface (a supplier) that GameRepository
// implements.
package com.google.android.gms.internal.ads;

public interface ValueSupplier {

    SuppliedValue supply();
}
