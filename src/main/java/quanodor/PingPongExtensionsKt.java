/*
 * Static helpers that forward to the PingPongBuffers of any PingPongProvider, so callers get the
 * primary, current or swapped target in one call; each rejects a null receiver through Intrinsics.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

/** PingPongProvider 的 RenderTarget 获取函数。 */
public final class PingPongExtensionsKt {
    public static final RenderTarget getPrimary(PingPongProvider receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, StringDecryptor.decrypt(""));
        return receiver.getPingPong().getPrimary();
    }

    public static final RenderTarget getCurrent(PingPongProvider receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, StringDecryptor.decrypt(""));
        return receiver.getPingPong().getCurrent();
    }

    public static final RenderTarget swap(PingPongProvider receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, StringDecryptor.decrypt(""));
        return receiver.getPingPong().swap();
    }
}
