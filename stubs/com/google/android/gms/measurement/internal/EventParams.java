package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/** Stand-in for Google Play services measurement's event parameters (a bundle); only the members app/runner/SwitchRunnable uses. */
public class EventParams {
    public final Bundle bundle;

    public EventParams(Bundle params) {
        bundle = params;
    }

    public Bundle toBundle() {
        return new Bundle(bundle);
    }
}
