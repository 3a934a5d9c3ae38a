package lifecycle;

/** Stand-in for a Google Play services base lifecycle-fragment internal (outside code that no registry serves); only what app/runner/SwitchRunnable uses. */
public class LifecycleHolder {
}
