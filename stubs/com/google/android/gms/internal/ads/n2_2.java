// Stand-in for a Google Mobile Ads SDK internal exception (n2_2): an APK carries no signature.
package com.google.android.gms.internal.ads;

public final class n2_2 extends Exception {

    public n2_2(String message) {
        super(message);
    }
}
