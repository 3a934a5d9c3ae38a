package ipc;

import android.os.Parcel;
import android.os.RemoteException;

/** Stand-in for Google Play services' binder proxy base (outside code that no registry serves); only the members app/runner/SwitchRunnable calls. */
public interface RemoteBinder {
    Parcel obtainParcel();

    Parcel transactForResult(int code, Parcel request) throws RemoteException;
}
