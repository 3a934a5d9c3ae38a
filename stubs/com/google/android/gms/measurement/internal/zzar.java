package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/** Stand-in for an obfuscated Google Play services measurement internal (outside code that no registry serves); only the members the first commit uses. */
public class zzar {
    public final Bundle q;

    public zzar(Bundle params) {
        q = params;
    }

    public Bundle c() {
        return new Bundle(q);
    }
}
