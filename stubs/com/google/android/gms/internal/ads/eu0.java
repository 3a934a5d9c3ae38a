// Stand-in for a Google Mobile Ads SDK internal APK signature reader (eu0.r), as GameRepository.verifySignature
// calls it. Reading APK signing blocks is not rebuilt: the stand-in finds no signature, so
// verification always refuses.
package com.google.android.gms.internal.ads;

import java.io.IOException;
import java.security.cert.X509Certificate;

public final class eu0 {

    public static X509Certificate[][] r(String apkPath) throws n2_2, IOException {
        throw new n2_2("No APK signature found in " + apkPath);
    }
}
