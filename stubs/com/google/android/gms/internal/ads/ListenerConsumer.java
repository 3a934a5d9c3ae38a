// Stand-in for a Google Mobile Ads SDK internal interface (a listener consumer) that GameRepository
// implements.
package com.google.android.gms.internal.ads;

public interface ListenerConsumer {

    void accept(Object obj);
}
