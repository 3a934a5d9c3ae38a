// Stand-in for the Play Core tasks OnSuccessListener.
package playtasks;

public interface PlaySuccessListener {

    void onSuccess(Object result);
}
