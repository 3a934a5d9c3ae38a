// Stand-in for Google Mobile Ads' AdRequest (ad services are not rebuilt): a plain request object.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    /**
     * This builder offers only build, unlike the library's.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
