package com.google.android.gms.internal.measurement;

/** Stand-in for Google Play services measurement's bundle receiver (the callback that a reply is delivered to); app/background/BackgroundTask and app/runner/SwitchRunnable only pass it on. */
public interface BundleReceiver {
}
