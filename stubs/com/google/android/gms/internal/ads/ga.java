// Stand-in for a Google Mobile Ads SDK internal media extractor (ga).
package com.google.android.gms.internal.ads;

public final class ga implements l9 {
}
