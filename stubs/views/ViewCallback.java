package views;

/** Stand-in for an unnamed library callback that app/runner/SwitchRunnable kind 20 only casts to. */
public interface ViewCallback {
}
