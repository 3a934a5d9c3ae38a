/*
 * Holds a store, a result slot or receiver, two strings and app metadata; run does nothing.
 */
package measurement;

import com.google.android.gms.internal.measurement.BundleReceiver;
import com.google.android.gms.measurement.internal.AppMetadata;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/background/BackgroundTask uses. */
public class ServiceTask implements Runnable {
    public final Object store;
    public final Object result;
    public final String first;
    public final String second;
    public final AppMetadata metadata;

    public ServiceTask(Object store, AtomicReference result, String first, String second, AppMetadata metadata) {
        this.store = store;
        this.result = result;
        this.first = first;
        this.second = second;
        this.metadata = metadata;
    }

    public ServiceTask(Object store, String first, String second, AppMetadata metadata, BundleReceiver receiver, int variant) {
        this.store = store;
        this.result = receiver;
        this.first = first;
        this.second = second;
        this.metadata = metadata;
    }

    @Override
    public void run() {
    }
}
