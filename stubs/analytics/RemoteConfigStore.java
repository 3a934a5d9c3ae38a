package analytics;

/** Stand-in for a Firebase Analytics measurement internal (outside code that no registry serves); only the members app/runner/SwitchRunnable uses. */
public abstract class RemoteConfigStore {
    public Object component;
    public EesConfigs eesConfigs;

    public abstract boolean hasConfig(String appId);

    public interface EesConfigs {
        Object getEesConfig(String appId);
    }
}
