/*
 * Holds one process-wide StoryActionListener in a static field. setListener rejects null through
 * Kotlin's parameter check and replaces any earlier listener. getListener returns null until a
 * listener is set.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

public final class StoryActionHolder {

    private static StoryActionListener listener;

    public static final void setListener(StoryActionListener listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
        StoryActionHolder.listener = listener;
    }

    public static final StoryActionListener getListener() {
        return StoryActionHolder.listener;
    }
}
