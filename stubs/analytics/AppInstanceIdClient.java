package analytics;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMetadata;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public interface AppInstanceIdClient {
    String requestAppInstanceId(AppMetadata app) throws RemoteException;

    void sendDefaultParams(Bundle params, AppMetadata app) throws RemoteException;
}
