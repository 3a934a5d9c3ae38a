// Stand-in for the Play Core forwarder of service intents to their handler (TaskRunnable kind 6).
package core;

import android.content.Intent;

public final class IntentForwarder {
    public final Handler handler;

    public IntentForwarder(Handler handler) {
        this.handler = handler;
    }

    public interface Handler {
        void handle(Intent intent);
    }
}
