package quanodor;

import android.content.Context;

import defPackage.ClickJumper;
import defPackage.ResultBean;

/** Resolves an ad's click link for the loading screen through ClickJumper; cancel stops the jump of that callback. */
public final class UrlOpenDispatcher {
    private UrlOpenDispatcher() {
    }

    public static void fetchAsync(Context context, ResultBean request, ResultCallback callback) {
        new ClickJumper(context).start2(request, callback);
    }

    public static void cancel(ResultCallback callback) {
        ClickJumper.cancel(callback);
    }
}
