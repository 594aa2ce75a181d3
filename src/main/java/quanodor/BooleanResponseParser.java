/*
 * Turns an HTTP response into a Boolean result, true only for status 200, after reading the body
 * to its end.
 */
package quanodor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Response;
import quanodor.BaseCacheTask.TaskResult;

public class BooleanResponseParser extends ResponseHandler<Boolean> {
    @Override
    public FetchResult<Boolean> parseResponse(Response response) {
        boolean status = response.code() == 200;
        try {
            // Read the body so that it gets consumed
            response.body().string();
        } catch (IOException e) {
            // A failed body read is only logged and does not change the returned status.
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
        return new FetchResult<>(status);
    }
}
