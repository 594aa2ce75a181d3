/*
 * Keeps one process-wide StateCheck and EventLogger2 in static fields, reachable directly and
 * through the Companion instance, whose methods delegate to the static accessors. The checked
 * setters on Companion reject null before storing, while the plain setters accept null and
 * overwrite whatever was held. Nothing is stored until a caller sets it, so getConfig returns null
 * before the first setConfig.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

public final class AdConfigHolder {
    private static EventLogger2 listener;
    private static StateCheck config;
    public static final Companion companion = new Companion(null);

    public static final StateCheck getConfig() {
        return config;
    }

    public static final void setConfig(StateCheck stateCheck) {
        config = stateCheck;
    }

    public static final void setListener(EventLogger2 eventLogger2) {
        listener = eventLogger2;
    }
    
    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(Object defaultConstructorMarker) {
            this();
        }

        public final void setListener(EventLogger2 eventLogger2) {
            AdConfigHolder.setListener(eventLogger2);
        }

        public final StateCheck getConfig() {
            return AdConfigHolder.getConfig();
        }

        public final void setConfig(StateCheck stateCheck) {
            AdConfigHolder.setConfig(stateCheck);
        }

        public final void setListenerChecked(EventLogger2 eventLogger2) {
            // Throws before the assignment, so a null never replaces the current listener through
            // this path.
            Intrinsics.checkParameterIsNotNull(eventLogger2, StringDecryptor.decrypt(""));
            setListener(eventLogger2);
        }

        public final void setConfigChecked(StateCheck stateCheck) {
            Intrinsics.checkParameterIsNotNull(stateCheck, StringDecryptor.decrypt(""));
            setConfig(stateCheck);
        }
    }
}
