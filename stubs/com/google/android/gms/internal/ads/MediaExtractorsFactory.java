// Stand-in for a Google Mobile Ads SDK internal interface (a media extractors factory by URI) that
// GameRepository implements.
package com.google.android.gms.internal.ads;

import android.net.Uri;

import java.util.Map;

public interface MediaExtractorsFactory {

    MediaExtractor[] createExtractors(Uri uri, Map map);
}
