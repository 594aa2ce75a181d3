/*
 * Lazy factory for PackManager's default pack: each invoke builds a new FrameInfo with 1500000 as
 * its first and third arguments and two strings from StringDecryptor.
 */
package defPackage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;

final class DefaultPackProvider extends Lambda implements Function0 {
    public static final DefaultPackProvider INSTANCE = new DefaultPackProvider();

    @Override
    public Object invoke() {
        return createDefaultPack();
    }

    public final FrameInfo createDefaultPack() {
        return new FrameInfo(1500000, StringDecryptor.decrypt(""), 1500000, StringDecryptor.decrypt(""));
    }

    DefaultPackProvider() {
        super(0);
    }
}
