/*
 * Creates the given Config class through its no-argument constructor and installs the instance on
 * the Engine singleton.
 */
package quanodor;

import android.app.Application;

import defPackage.Config;

/** Starts the usage-statistics core (Engine) with the app's configuration class. */
public final class BackgroundService {
    private BackgroundService() {
    }

    public static void startWithConfig(Application app, Class<? extends Config> configClass) {
        try {
            Engine.getInstance().setConfig(configClass.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            // Reflection failures become an IllegalArgumentException that carries the class name.
            throw new IllegalArgumentException(configClass.getName(), e);
        }
    }
}
