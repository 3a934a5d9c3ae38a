// Stand-in for a Google Mobile Ads SDK internal media codec utility (gj1): its profile pattern.
package com.google.android.gms.internal.ads;

import java.util.regex.Pattern;

public final class gj1 {
    public static final Pattern a = Pattern.compile("^\\D?(\\d+)$");
}
