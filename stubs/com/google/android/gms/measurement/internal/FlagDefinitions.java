// Stand-in for a Firebase measurement internal: the flag definitions and their list (ALL).
package com.google.android.gms.measurement.internal;

import java.util.Collections;
import java.util.List;

public final class FlagDefinitions {
    public static final List ALL = Collections.emptyList();
}
