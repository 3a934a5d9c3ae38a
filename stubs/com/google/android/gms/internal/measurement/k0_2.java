package com.google.android.gms.internal.measurement;

/** Stand-in for an obfuscated Google Play services measurement internal (outside code that no registry serves); only the members the first commit uses. */
public interface k0_2 {
}
