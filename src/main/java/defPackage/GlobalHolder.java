/*
 * Process-wide static slots for one EventLogger2 and one ShareHandler, both null until set. The
 * static accessors and the Companion's forwarding methods read and write the same two fields, so
 * the latest setter call from either side wins. The Companion's checked setters throw on null
 * before storing anything, while the plain setters accept null.
 */
package defPackage;

import quanodor.EventLogger2;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class GlobalHolder {
    /**
     * Kotlin-style companion instance whose methods only forward to the static accessors, so it
     * holds no state of its own.
     */
    public static final Companion Companion = new Companion(null);
    private static EventLogger2 primary;
    private static ShareHandler helper;

    public static final EventLogger2 getPrimary() {
        return primary;
    }

    public static final void setPrimary(EventLogger2 eventLogger2) {
        primary = eventLogger2;
    }

    public static final ShareHandler getHelper() {
        return helper;
    }

    public static final void setHelper(ShareHandler shareHandler) {
        helper = shareHandler;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }

        public final EventLogger2 getPrimary() {
            return GlobalHolder.getPrimary();
        }

        public final void setPrimary(EventLogger2 eventLogger2) {
            GlobalHolder.setPrimary(eventLogger2);
        }

        public final void setHelper(ShareHandler shareHandler) {
            GlobalHolder.setHelper(shareHandler);
        }

        public final ShareHandler getHelper() {
            return GlobalHolder.getHelper();
        }

        public final void setPrimaryChecked(EventLogger2 eventLogger2) {
            Intrinsics.checkParameterIsNotNull(eventLogger2, StringDecryptor.decrypt(""));
            this.setPrimary(eventLogger2);
        }

        public final void setHelperChecked(ShareHandler shareHandler) {
            Intrinsics.checkParameterIsNotNull(shareHandler, StringDecryptor.decrypt(""));
            this.setHelper(shareHandler);
        }
    }
}
