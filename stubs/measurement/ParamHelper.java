package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.measurement.internal.EventParcel;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/background/BackgroundTask uses. */
public abstract class ParamHelper {
    public Object component;

    public abstract void deliver(BundleReceiver receiver, byte[] data);

    public abstract EventParcel buildEvent(String origin, String name, Bundle params, String source, long timestamp, boolean fromService);
}
