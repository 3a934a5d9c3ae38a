package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.BundleReceiver;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public interface ParamHelper {
    Object validateParam(Object value, String name);

    void putParam(Bundle bundle, String name, Object value);

    void sendAppInstanceId(String appInstanceId, BundleReceiver receiver);
}
