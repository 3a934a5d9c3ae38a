// Stand-in for a Firebase measurement internal flag supplier (x6_2.r), as GameRepository.zza_3
// reads it.
package com.google.android.gms.internal.measurement;

public final class x6_2 {
    public static final x6_2 r = new x6_2();

    public Object zza() {
        return new z6_2();
    }
}
