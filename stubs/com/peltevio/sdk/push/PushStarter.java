// Stand-in for the push library's starter: there is no push back-end here, so starting registers nothing.
package com.peltevio.sdk.push;

public final class PushStarter {
    private PushStarter() {
    }

    public static void start() {
    }

    public static PushConfig getConfig() {
        return PushSdk.getConfig();
    }
}
