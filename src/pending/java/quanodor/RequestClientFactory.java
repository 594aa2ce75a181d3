package quanodor;

import android.content.Context;

public class RequestClientFactory {
    public static <T> RequestClient create(Context context) {
        return new OkHttpRequestClient(context);
    }
}
