/*
 * Singleton entry point for loading resources. It reads the token from SessionStore2, builds base
 * JSON params with the argument 2, and then starts a DataLoadTask on a Bolts background thread. A
 * failure while building params is reported at once as PARAM_ERROR on the caller's thread. All
 * later results arrive on the UI thread.
 */
package defPackage;

import android.content.Context;

import bolts.Task;

import java.util.concurrent.Callable;

import org.json.JSONException;

import quanodor.DataRequest;
import kotlin.jvm.internal.Intrinsics;
import quanodor.JsonRequestBuilder;
import quanodor.ResultCode;
import quanodor.StringDecryptor;
import quanodor.SessionStore2;

public final class DataLoader {
    private static final boolean debug = false;
    public static final DataLoader INSTANCE = new DataLoader();
    private static final String className;

    static {
        // debug is a compile-time false, so className is always null here.
        className = debug ? DataLoader.class.getName() : null;
    }

    private DataLoader() {
    }

    public final void loadData(Context context, LoadCallback callback) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));

        SessionStore2 instance = SessionStore2.getInstance();
        // Throws if no SessionStore2 instance exists. The token itself is null-checked only later,
        // in DataLoadTask.
        Intrinsics.checkNotNull(instance, StringDecryptor.decrypt(""));
        String token = instance.getToken();
        String buildBaseParams;
        try {
            buildBaseParams = JsonRequestBuilder.INSTANCE.buildBaseParams(Integer.valueOf(2));
        } catch (JSONException e) {
            // Synchronous report on the calling thread; no request is created.
            callback.onError(ResultCode.PARAM_ERROR);
            return;
        }
        DataRequest request = new DataRequest(context);
        // The request object is built on the caller's thread, but the network call runs in the
        // background.
        Task.callInBackground((Callable) new DataLoadTask(request, token, buildBaseParams, callback));
    }
}
