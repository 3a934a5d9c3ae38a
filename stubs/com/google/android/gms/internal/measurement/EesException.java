package com.google.android.gms.internal.measurement;

/** Stand-in for the exception that Google Play services measurement's EES engine throws; app/runner/SwitchRunnable catches it. */
public class EesException extends Exception {
}
