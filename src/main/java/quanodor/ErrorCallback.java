package quanodor;

import android.content.Context;

/**
 * Error callback events.
 */
public interface ErrorCallback {

    void onFinish();

    void onError(Context context, int type, String error);

}
