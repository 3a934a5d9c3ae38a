// Stand-in for a Google Mobile Ads SDK internal media codec info: field name is the codec name.
package com.google.android.gms.internal.ads;

public final class CodecInfo {
    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
