// Stand-in for the Google Play services Tasks API listener OnCanceledListener.
package tasks;

public interface OnCanceledListener {

    void onCanceled();
}
