package com.google.android.gms.internal.measurement;

/** Stand-in for the Install Referrer service interface that Google Play services measurement binds to; app/runner/SwitchRunnable kind 10 only casts to it. */
public interface InstallReferrerService {
}
