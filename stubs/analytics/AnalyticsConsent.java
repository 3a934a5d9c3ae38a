package analytics;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public class AnalyticsConsent {
    public final Storage storage = new Storage();
    public final IdStore appInstanceIdStore = new IdStore();

    public Storage getStorage() {
        return storage;
    }

    public static class Storage {
        public boolean granted;

        public boolean isGranted() {
            return granted;
        }
    }

    public static class IdStore {
        public String appInstanceId;

        public void setAppInstanceId(String appInstanceId) {
            this.appInstanceId = appInstanceId;
        }
    }
}
