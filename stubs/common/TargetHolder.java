package common;

/** Stand-in for the target holder of merged AppCompat and Firebase measurement runnables (outside library internals); only the field app/background/BackgroundTask reads. */
public class TargetHolder {
    public Object target;
}
