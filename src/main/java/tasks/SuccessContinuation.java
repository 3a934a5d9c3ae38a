/*
 * Maps a successful result to a follow-up task and may throw JSONException.
 */
package tasks;

import org.json.JSONException;

public interface SuccessContinuation {

    Task then(Object obj) throws JSONException;
}
