/*
 * Keeps one ActionListener in a static field that any caller can set or read. The Companion object
 * forwards to the same static accessors, so both paths share one instance.
 */
package app.ugc.ui;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

/**
 * ActionListener 的全局持有类
 */
public final class AdListenerHolder {

    private static ActionListener instance;
    public static final Companion Companion = new Companion((Object) null);

    public static final ActionListener getInstance() {
        return instance;
    }

    public static final void setInstance(ActionListener listener) {
        instance = listener;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }

        public final ActionListener getInstance() {
            return AdListenerHolder.getInstance();
        }

        public final void setInstance(ActionListener listener) {
            AdListenerHolder.setInstance(listener);
        }

        /**
         * Same as setInstance, but throws on a null listener; the plain setters accept null and
         * clear the holder.
         */
        public final void setInstanceSafely(ActionListener listener) {
            Intrinsics.checkNotNull(listener, StringDecryptor.decrypt(""));
            this.setInstance(listener);
        }
    }
}
