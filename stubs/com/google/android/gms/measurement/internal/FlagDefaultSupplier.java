// Stand-in for a Firebase measurement internal: the supplier of a flag's default value, which
// GameRepository implements.
package com.google.android.gms.measurement.internal;

public interface FlagDefaultSupplier {

    Object get();
}
