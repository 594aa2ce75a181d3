/*
 * Groups two callback interfaces: a generic single-result callback whose error carries a type
 * string, and a callback for a list of ImageItem results.
 */
package defPackage;

import java.util.ArrayList;

public class ImageCallbacks {

    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(Exception e, String type);
    }

    public interface ListCallback {

        void onSuccess(ArrayList<ImageItem> result);

        void onError();
    }
}
