package com.google.android.gms.internal.measurement;

/** Stand-in for Google Play services measurement's EES flag check, which app/runner/SwitchRunnable kind 13 runs before reading the EES flag. */
public class EesFlags {
    public static void check() {
    }
}
