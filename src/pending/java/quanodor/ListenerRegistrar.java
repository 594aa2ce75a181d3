package quanodor;

public final class ListenerRegistrar {
    public static final ListenerRegistrar INSTANCE = new ListenerRegistrar();

    private ListenerRegistrar() {
    }

    public final void register() {
		AdConfigHolder.Companion.setListener(new EventLoggerAdapter());

		AdConfigHolder.Companion.setConfig(new StateCheck() {
			@Override
			public boolean isPrivacyAccepted() {
				return ConfigManager5.isEnabled();
			}

			@Override
			public boolean isLimitedMode() {
				return CachedFlagHolder.INSTANCE.isEnabled();
			}
		});

    }
}
