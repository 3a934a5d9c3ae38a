package com.google.android.gms.internal.measurement;

/** Stand-in for Google Play services measurement's event-parameter proto message and its builder; only the members app/runner/SwitchRunnable kind 11 uses. */
public class EventParamMessage {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public String name;

        public void setName(String name) {
            this.name = name;
        }
    }
}
