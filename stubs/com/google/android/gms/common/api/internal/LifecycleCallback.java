package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/** Stand-in for Google Play services base's LifecycleCallback (outside code that no registry serves); only the members app/runner/SwitchRunnable calls. */
public class LifecycleCallback {
    public void onCreate(Bundle savedState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }
}
