package com.google.android.gms.internal.measurement;

import ipc.RemoteBinder;

/** Stand-in for the binder proxy of the Install Referrer service (Google Play services measurement); app/runner/SwitchRunnable kind 10 calls it through RemoteBinder. */
public abstract class InstallReferrerServiceProxy implements InstallReferrerService, RemoteBinder {
}
