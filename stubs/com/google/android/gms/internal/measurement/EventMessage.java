package com.google.android.gms.internal.measurement;

/** Stand-in for Google Play services measurement's event proto message and its builder (as app/runner/SwitchRunnable kind 11 serializes the default event parameters); only the members it uses. */
public class EventMessage {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static void setTimestampMillis(long value, EventMessage message) {
    }

    /**
     * Always empty; setTimestampMillis and addParam store nothing, unlike real protobuf messages.
     */
    public byte[] toByteArray() {
        return new byte[0];
    }

    public static class Builder {
        public boolean isBuilt;
        public Object instance = new EventMessage();

        public void copyOnWrite() {
        }

        public void addParam(EventParamMessage.Builder param) {
        }

        public Object build() {
            return instance;
        }
    }
}
