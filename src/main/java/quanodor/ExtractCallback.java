/*
 * Receives lib7z extraction results; onError only checks that the message is non-null and
 * onSucceed does nothing, so outcomes are not acted on.
 */
package quanodor;

import com.hzy.lib7z.IExtractCallback;
import kotlin.jvm.internal.Intrinsics;

public final class ExtractCallback implements IExtractCallback {
    ExtractCallback() {
    }

    @Override
    public void onError(int code, String message) {
        Intrinsics.checkParameterIsNotNull(message, StringDecryptor.decrypt(""));
    }

    @Override
    public void onSucceed() {
    }
}
