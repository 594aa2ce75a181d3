/*
 * Base callback that retries a request up to a limit read from ConfigStore4 at construction, then
 * reports either success or a final failure on the main thread. Subclasses supply request to
 * re-issue the call, plus onSuccess and onFailure. retryCount belongs to the instance, so the
 * limit applies only if one callback object is reused across attempts.
 */
package quanodor;

import android.content.Context;

public abstract class RetryCallback<R extends ApiResponse, CALL> implements FetchCallback<R> {
    protected Context context;
    protected CALL call;
    private int retryCount = 0;
    private int maxRetries;
    private static final String TAG = StringDecryptor.decrypt("");

    public RetryCallback(Context context, CALL call) {
        this.context = context;
        this.call = call;
        this.maxRetries = ConfigStore4.getInstance(context).getRetryCount();
    }

    @Override
    public void onResult(FetchResult<R> result) {
        // A missing result or payload is treated as a failed attempt with code 220 and goes
        // through the same retry path as other errors.
        if (result == null || result.data == null) {
            handleError(new ApiResult(220, StringDecryptor.decrypt("")));
            return;
        }
        ApiResponse data = result.data;
        int code = result.code;
        int errorCode = result.attempt;

        if (code != 200 || data == null) {
            String message = "";
            if (result.error != null) {
                message = result.error.getMessage();
            }
            handleError(new ApiResult(code, StringDecryptor.decrypt("") + message));
            return;
        }
        MainThreadExecutor.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onSuccess((R) data);
            }
        });
    }

    @Override
    public void onError(Exception exception) {
        handleError(new ApiResult(-10, StringDecryptor.decrypt("") + exception.getLocalizedMessage()));
    }

    /**
     * For example, with maxRetries 2 the first two errors each call request again, and the third
     * delivers the ApiResult to onFailure on the main thread, marked as reported.
     */
    private void handleError(ApiResult apiResult) {
        if (retryCount < maxRetries) {
            retryCount++;
            request();
        } else {
            MainThreadExecutor.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    apiResult.setReported(true);
                    onFailure(apiResult);
                }
            });
        }
    }

    protected abstract void request();

    protected abstract void onSuccess(R r);

    protected abstract void onFailure(ApiResult apiResult);
}
