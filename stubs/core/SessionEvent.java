// Stand-in for the Play Core asset-pack session event (TaskRunnable kind 5).
package core;

public final class SessionEvent {
    public final int sessionId;

    public SessionEvent(int sessionId) {
        this.sessionId = sessionId;
    }
}
