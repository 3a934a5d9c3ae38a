// Stand-in for the Google Play services Tasks API main-looper Handler subclass.
package looper;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {

    public MainHandler(Looper looper) {
        super(looper);
    }
}
