package com.google.android.gms.internal.measurement;

/** Stand-in for an obfuscated Google Play services measurement internal (outside code that no registry serves); only the members the first commit uses. */
public class e2_2 {
    public boolean s;
    public Object r = new f2_2();

    public void c() {
    }

    public void i(i2_2 param) {
    }

    public Object a() {
        return r;
    }
}
