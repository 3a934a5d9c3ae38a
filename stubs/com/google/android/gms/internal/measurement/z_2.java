package com.google.android.gms.internal.measurement;

import ipc.RemoteBinder;

/** Stand-in for an obfuscated Google Play services measurement internal (outside code that no registry serves); only the members the first commit uses. */
public abstract class z_2 implements b0_2, RemoteBinder {
}
