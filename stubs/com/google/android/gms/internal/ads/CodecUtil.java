// Stand-in for a Google Mobile Ads SDK internal media codec utility: its profile pattern.
package com.google.android.gms.internal.ads;

import java.util.regex.Pattern;

public final class CodecUtil {
    public static final Pattern PROFILE_PATTERN = Pattern.compile("^\\D?(\\d+)$");
}
