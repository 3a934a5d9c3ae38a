// Stand-in for a Google Mobile Ads SDK internal media codec info (xi1): field a is the codec name.
package com.google.android.gms.internal.ads;

public final class xi1 {
    public final String a;

    public xi1(String a) {
        this.a = a;
    }
}
