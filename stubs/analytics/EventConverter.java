package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.EesEvent;
import com.google.android.gms.internal.measurement.EventParamMessage;
import com.google.android.gms.measurement.internal.EventParcel;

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

    public static EventParcel fromEvent(EesEvent event) {
        return new EventParcel(event.name, null, "app", event.timestamp);
    }

    public abstract void putValue(EventParamMessage.Builder param, Object value);
}
