// Stand-in for Play Core's StateUpdatedListener, the state listener type held by the listener
// registry.
package com.google.android.play.core.listener;

public interface StateUpdatedListener {
}
