package com.peltevio.sdk.push;

/** Settings of the push service: app id, channel, key and server environment. */
public abstract class PushConfig {
    public abstract int getAppId();

    public abstract int getChannel();

    public abstract String getKey();

    public abstract int getEnv();

    /** The product that the push server knows this app by: its app id. */
    public int getProductId() {
        return getAppId();
    }
}
