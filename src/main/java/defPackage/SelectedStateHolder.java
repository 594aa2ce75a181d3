/*
 * Holds one process-wide EventLogger2 value behind the single instance; setState rejects null and
 * writes the static field, so every caller sees the latest value.
 */
package defPackage;

import quanodor.EventLogger2;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class SelectedStateHolder {
    public static final SelectedStateHolder instance;

    /**
     * Null until setState is first called.
     */
    private static EventLogger2 state;

    private SelectedStateHolder() {
    }

    public final EventLogger2 getState() {
        return state;
    }

    public final void setState(EventLogger2 state) {
        Intrinsics.checkParameterIsNotNull(state, StringDecryptor.decrypt(""));
        this.state = state;
    }

    static {
        SelectedStateHolder holder = new SelectedStateHolder();
        instance = holder;
    }
}
