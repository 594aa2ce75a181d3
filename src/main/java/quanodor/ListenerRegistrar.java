/*
 * Registers an event logger and a state check on AdConfigHolder. The check reads the allowed state
 * from ConfigManager5 and the VIP state from CachedFlagHolder each time it is called.
 */
package quanodor;

public final class ListenerRegistrar {
    public static final ListenerRegistrar INSTANCE = new ListenerRegistrar();

    private ListenerRegistrar() {
    }

    public final void register() {
		AdConfigHolder.setListener(new EventLoggerAdapter());

		AdConfigHolder.setConfig(new StateCheck() {
			@Override
			public boolean isAllowed() {
				return ConfigManager5.isEnabled();
			}

			@Override
			public boolean isVip() {
				return CachedFlagHolder.INSTANCE.isEnabled();
			}
		});

    }
}
