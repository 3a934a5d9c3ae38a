package callbacks;

/** Stand-in for androidx.core's font request reply callback under the shrunk build's name; only the member app/runner/SwitchRunnable calls. */
public interface ResultReceiver {
    void onReceiveResult(Object result);
}
