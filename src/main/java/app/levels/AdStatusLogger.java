/*
 * Receives the result of Google Mobile Ads initialization and writes one debug log line per ad
 * adapter, under the tag "Ads". Each line gives the adapter's name, its description and its
 * latency.
 */
package app.levels;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public final class AdStatusLogger implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus status = statusMap.get(adapterClass);
            // getLatency() returns a long, which the %d specifier formats. The adapter name is the
            // map key, and each key gives one Log.d call.
            Log.d(
                    "Ads",
                    String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
        }
    }
}
