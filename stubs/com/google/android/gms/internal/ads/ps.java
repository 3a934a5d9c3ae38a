// Stand-in for a Google Mobile Ads SDK internal constant holder (ps): the charset a.
package com.google.android.gms.internal.ads;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ps {
    public static final Charset a = StandardCharsets.UTF_8;
}
