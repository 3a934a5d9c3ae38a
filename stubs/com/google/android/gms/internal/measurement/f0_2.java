package com.google.android.gms.internal.measurement;

/** Stand-in for an obfuscated Google Play services measurement internal (outside code that no registry serves); only the members the first commit uses. */
public abstract class f0_2 {
    public app.levels.ResetLevelCallback c;

    public abstract boolean b(b_2 event) throws u0_2;
}
