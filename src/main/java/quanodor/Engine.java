package quanodor;

import defPackage.Config;

/** The usage-statistics core: holds the remote configuration its limits and switches are read from (null until set). */
public final class Engine {
    private static final Engine INSTANCE = new Engine();

    private volatile Config config;

    private Engine() {
    }

    public static Engine getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }
}
