/*
 * Contract for loading resources for a given reason. Callback2 reports a success flag, a numeric
 * code and a data object, and Factory creates loaders.
 */
package quanodor;

import android.content.Context;

public interface ResourceLoader {

    void load(Context context, String reason, Callback2 callback2);

    public interface Callback2 {
        public void onResult(boolean success, int code, Object data);
    }

    public interface Factory {

        public ResourceLoader create();
    }
}
