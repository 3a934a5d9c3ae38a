package measurement;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.EventParcel;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/background/BackgroundTask uses. */
public interface AppInstanceIdClient {
    byte[] bundleEvent(EventParcel event, String appId) throws RemoteException;
}
