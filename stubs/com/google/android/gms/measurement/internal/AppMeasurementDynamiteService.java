package com.google.android.gms.measurement.internal;

import measurement.MeasurementComponent;

/** Stand-in for Google Play services measurement's AppMeasurementDynamiteService (outside code that no registry serves); only the member app/background/BackgroundTask uses. */
public class AppMeasurementDynamiteService {
    public MeasurementComponent component;
}
