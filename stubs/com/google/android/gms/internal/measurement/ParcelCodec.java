package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Google Play services measurement's parcel helper (writes a bundle, reads a parcelable); only the members app/runner/SwitchRunnable kind 10 uses. */
public class ParcelCodec {
    /**
     * Null throws here; the library's helper writes 0 instead.
     */
    public static void writeBundle(Parcel parcel, Bundle bundle) {
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
    }

    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
