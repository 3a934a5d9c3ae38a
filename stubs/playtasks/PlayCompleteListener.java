// Stand-in for the Play Core tasks OnCompleteListener.
package playtasks;

import taskimpl.PlayTask;

public interface PlayCompleteListener {

    void onComplete(PlayTask task);
}
