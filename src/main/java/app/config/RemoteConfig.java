/*
 * Gives app code one shared entry point for numeric Remote Config values. All three getters return
 * the same long, read by key from the FirebaseRemoteConfig singleton.
 */
package app.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The app's view of Remote Config: numeric settings read by key from FirebaseRemoteConfig, whose
 * defaults come from R.xml.remote_config_defaults.
 */
public final class RemoteConfig {
    public static final RemoteConfig instance = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return instance;
    }

    public long getLong(String key) {
        return FirebaseRemoteConfig.getInstance().getLong(key);
    }

    public long getNumber(String key) {
        return getLong(key);
    }

    public long getValue(String key) {
        return getLong(key);
    }
}
