/*
 * Logs a visible-items event through AdLoaderHolder's settings, skipping it when there are no ids.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadReporter {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * ids, source and count must be non-null; an empty ids string returns before logging. The
     * event is sent with a fixed code followed by source, ids, flag and count in that order.
     */
    public static final void reportEvent(String ids, String source, int flag, String count) {
        Intrinsics.checkParameterIsNotNull(ids, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(source, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(count, StringDecryptor.decrypt(""));
        if (((CharSequence) ids).length() == 0) {
            return;
        }
        AdLoaderHolder.getSettings().logEventWithCode(StringDecryptor.decrypt(""), source, ids, flag, count);
    }
}
