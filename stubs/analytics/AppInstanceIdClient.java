package analytics;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzp;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public interface AppInstanceIdClient {
    String requestAppInstanceId(zzp app) throws RemoteException;

    void sendDefaultParams(Bundle params, zzp app) throws RemoteException;
}
