/*
 * Singleton whose register call hands a new EventLoggerAdapter to SelectedStateHolder's instance
 * as its state.
 */
package quanodor;

import defPackage.SelectedStateHolder;

public final class BootstrapLoader {
    public static final BootstrapLoader instance = new BootstrapLoader();

    private BootstrapLoader() {
    }

    public final void register() {
        SelectedStateHolder.instance.setState((EventLogger2) new EventLoggerAdapter());
    }
}
