// Stand-in for a Google Mobile Ads SDK internal interface (a media extractors factory) that
// GameRepository implements.
package com.google.android.gms.internal.ads;

public interface ExtractorsFactory {

    Extractor[] createExtractors();
}
