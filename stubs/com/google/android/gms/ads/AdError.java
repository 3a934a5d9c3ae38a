// Stand-in for Google Mobile Ads' AdError. The stand-in ads never fail, so it carries nothing.
package com.google.android.gms.ads;

/**
 * Has no code, message or domain here, unlike the library's AdError.
 */
public class AdError {
}
