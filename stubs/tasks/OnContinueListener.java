// Stand-in for the Google Play services Tasks API listener that runs on every outcome (the
// OnCompleteListener that ListenerRunner kind 1 wraps).
package tasks;

public interface OnContinueListener extends OnCompleteListener {
}
