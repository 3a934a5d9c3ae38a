// Stand-in for the Google Play services main-looper Handler subclass (zzi in the Tasks API).
package looper;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {

    public MainHandler(Looper looper) {
        super(looper);
    }
}
