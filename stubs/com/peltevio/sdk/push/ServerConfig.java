// Stand-in for the push library's server settings: there is no push back-end here; the address is a setting (system property push.server.url, default this machine).
package com.peltevio.sdk.push;

public final class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public String getServerUrl() {
        return System.getProperty("push.server.url", "http://127.0.0.1");
    }
}
