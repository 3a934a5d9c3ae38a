// Stand-in for a Firebase measurement internal flag holder (MeasurementFlags.FLAG): get() gives the
// flag's long value, 0 by default.
package com.google.android.gms.internal.measurement;

public final class MeasurementFlags {
    public static final MeasurementFlags FLAG = new MeasurementFlags();

    public Object get() {
        return Long.valueOf(0L);
    }
}
