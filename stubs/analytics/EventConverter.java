package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.i2_2;
import com.google.android.gms.measurement.internal.zzat;

import java.util.HashMap;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public abstract class EventConverter {
    public static HashMap toMap(Bundle bundle, boolean includeNulls) {
        HashMap map = new HashMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null || includeNulls) map.put(key, value);
        }
        return map;
    }

    public static zzat fromEvent(b_2 event) {
        return new zzat(event.a, null, "app", event.b);
    }

    public abstract void putValue(i2_2 param, Object value);
}
