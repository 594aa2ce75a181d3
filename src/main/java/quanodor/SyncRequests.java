/*
 * Turns the app's callback-based JSON posts into a blocking call. A callback is registered with
 * NetRequests, the post is sent under the returned id, and the calling thread waits on a latch
 * until the callback fires or the timeout runs out. It then returns the parsed result or throws
 * the stored failure.
 */
package quanodor;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

/**
 * A JSON request of the app's API answered on the calling (background) thread: the builder fills the request body,
 * the parser turns the answer's data into the result. Failures come as ApiException.
 */
public final class SyncRequests {
    private static final long TIMEOUT_SECONDS = 60;

    private SyncRequests() {
    }

    public static Object request(String url, Function1 builder, Function1 parser) throws ApiException {
        // Refused on the main thread, where waiting up to 60 seconds would block the UI.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new ApiException("a synchronous request on the main thread");
        }
        CountDownLatch done = new CountDownLatch(1);
        // One-element arrays let the anonymous callback store its outcome, since it may only
        // capture effectively final locals. countDown before await makes those writes visible to
        // the waiting thread.
        Object[] result = new Object[1];
        ApiException[] failure = new ApiException[1];
        long requestId = NetRequests.registerCallback(new NetRequests.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                result[0] = value;
                done.countDown();
            }

            @Override
            public void onFailure2(int errCode, String errMsg) {
                failure[0] = new ApiException(errCode, errMsg);
                done.countDown();
            }
        });
        NetRequests.postJson(url, root -> builder.invoke(root), data -> parser.invoke(data), requestId);
        try {
            if (!done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                // The request is cancelled so a late answer is dropped once the caller has already
                // got the timeout error.
                NetRequests.cancelRequest(requestId);
                throw new ApiException("no answer in time");
            }
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so code further up the thread can still see the
            // interruption.
            Thread.currentThread().interrupt();
            throw new ApiException("interrupted");
        }
        if (failure[0] != null) {
            throw failure[0];
        }
        // Can be null if the parser returned null for the answer's data.
        return result[0];
    }
}
