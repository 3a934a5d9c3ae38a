package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/** Stand-in for Google Play services base's LifecycleCallback under the shrunk build's member names (outside code that no registry serves); only the members app/runner/SwitchRunnable calls. */
public class LifecycleCallback {
    public void c(Bundle savedState) {
    }

    public void f() {
    }

    public void d() {
    }

    public void g() {
    }
}
