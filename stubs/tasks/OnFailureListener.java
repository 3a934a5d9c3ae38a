// Stand-in for the Google Play services Tasks API listener OnFailureListener.
package tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
