/*
 * Wraps a broadcast receiver around a listener. setOnHomePressedListener must run before
 * startWatch, because it is the call that creates the receiver, and startWatch does nothing
 * without one. The receiver reads the "reason" extra of each close-system-dialogs broadcast and
 * passes it on to the listener.
 */
package com.welnora.jigsaw.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Tells its listener when the home key ("homekey") or the recent-apps key ("recentapps") closes
 * the system dialogs, from the ACTION_CLOSE_SYSTEM_DIALOGS broadcast.
 */
public class HomeWatcher {

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    public final Context context;
    public final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    public OnHomePressedListener listener;
    public BroadcastReceiver receiver;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
        // Each call builds a new receiver. The listener is read from the field at every broadcast,
        // so setting a null listener makes the receiver ignore everything.
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra("reason");
                // Broadcasts with no reason, or any reason other than the two keys, are dropped
                // without a call.
                if (reason == null || HomeWatcher.this.listener == null) return;
                if (reason.equals("homekey")) {
                    HomeWatcher.this.listener.onHomePressed();
                } else if (reason.equals("recentapps")) {
                    HomeWatcher.this.listener.onHomeLongPressed();
                }
            }
        };
    }

    public void startWatch() {
        if (receiver != null) {
            // The receiver is registered as exported so that the broadcast sent by the system can
            // reach it. No receiver means no registration.
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
        }
    }
}
