package measurement;

import com.google.android.gms.measurement.internal.EventParcel;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/background/BackgroundTask uses. */
public interface MeasurementManager {
    ParamHelper getParamHelper();

    Object getClock();

    void publish(EventParcel event, String origin);
}
