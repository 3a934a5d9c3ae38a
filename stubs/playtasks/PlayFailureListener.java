// Stand-in for the Play Core tasks OnFailureListener.
package playtasks;

public interface PlayFailureListener {

    void onFailure(Exception e);
}
