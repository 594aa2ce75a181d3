/*
 * Lazily builds one shared BytesProcessor and uses it to send a string body through HttpRequester.
 * processAsync encodes the body as UTF-8 and asks the shared HttpRequester for a result. It then
 * hands that result, or null, to the listener.
 */
package quanodor;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class BytesProcessor {

    public static final Companion Companion = new Companion(null);
    private static BytesProcessor instance;

    public static final BytesProcessor getInstance() {
        return instance;
    }

    public static final void setInstance(BytesProcessor bytesProcessor) {
        instance = bytesProcessor;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }

        /**
         * Lazy creation locked on the companion. The second null check under the lock stops two
         * racing threads from each creating an instance.
         */
        public final BytesProcessor getInstance() {
            BytesProcessor bytesProcessor = BytesProcessor.getInstance();
            if (bytesProcessor == null) {
                synchronized (this) {
                    if (BytesProcessor.getInstance() == null) {
                        BytesProcessor.setInstance(new BytesProcessor());
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            BytesProcessor bytesProcessor2 = BytesProcessor.getInstance();
            if (bytesProcessor2 == null) {
                Intrinsics.throwNpe();
            }
            return bytesProcessor2;
        }
    }

    /**
     * Runs entirely on the calling thread. The listener is called exactly once before this
     * returns.
     */
    public final void processAsync(String str, String str2, HttpRequester.ResultListener resultListener, int i) {
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str2, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(resultListener, StringDecryptor.decrypt(""));
        HttpRequester httpRequester = HttpRequester.getInstance();
        HttpRequester.HttpResult httpResult = null;
        // With no HttpRequester instance there is no request, and the listener receives null.
        // Listeners must handle a null result.
        if (httpRequester != null) {
            // UTF-8 encoding. For example, "é" becomes two bytes and "a" becomes one.
            byte[] bytes = str2.getBytes(Charsets.UTF_8);
            Intrinsics.checkExpressionValueIsNotNull(bytes, StringDecryptor.decrypt(""));
            // str goes first and i third, unchanged, next to the encoded body.
            httpResult = httpRequester.request(str, bytes, i);
        }
        resultListener.onResult(httpResult);
    }
}
