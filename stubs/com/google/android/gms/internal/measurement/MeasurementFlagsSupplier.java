// Stand-in for a Firebase measurement internal flag supplier (its one instance, INSTANCE), as
// GameRepository.get reads it.
package com.google.android.gms.internal.measurement;

public final class MeasurementFlagsSupplier {
    public static final MeasurementFlagsSupplier INSTANCE = new MeasurementFlagsSupplier();

    public Object get() {
        return new MeasurementFlags();
    }
}
