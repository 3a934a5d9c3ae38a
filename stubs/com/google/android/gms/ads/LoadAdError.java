// Stand-in for Google Mobile Ads' LoadAdError (an AdError from loading).
package com.google.android.gms.ads;

/**
 * Carries no response info, unlike the library's LoadAdError.
 */
public final class LoadAdError extends AdError {
}
