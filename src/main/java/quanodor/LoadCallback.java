/*
 * Declares callbacks for delivering a list of items and for signalling the end of a load or a
 * refresh, each end carrying an optional Boolean and String. The nested DefaultImpls class lets a
 * caller leave out either of those two arguments by passing a bit mask.
 */
package quanodor;

import java.util.List;

public interface LoadCallback<T> extends LoadingView2 {
    void onItems(List<? extends T> list);

    void onLoaded(Boolean bool, String str);

    void onRefreshed(Boolean bool, String str);

    public final class DefaultImpls {
        /**
         * The $default entry points only forward to the helpers below, which apply the mask.
         */
        public static void onRefreshed$default(LoadCallback loadCallback, Boolean bool, String str, int mask, Object obj) {
            onRefreshed(loadCallback, bool, str, mask, obj);
        }

        public static void onLoaded$default(LoadCallback loadCallback, Boolean bool, String str, int mask, Object obj) {
            onLoaded(loadCallback, bool, str, mask, obj);
        }

        /**
         * Bit 1 of the mask replaces bool with null and bit 2 replaces str, so mask 3 calls
         * onRefreshed(null, null) and mask 2 keeps bool. A non-null last argument throws
         * UnsupportedOperationException before the callback runs.
         */
        public static void onRefreshed(LoadCallback loadCallback, Boolean bool, String str, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }

            if ((mask & 1) != 0) {
                bool = null;
            }

            if ((mask & 2) != 0) {
                str = null;
            }

            loadCallback.onRefreshed(bool, str);
        }

        public static void onLoaded(LoadCallback loadCallback, Boolean bool, String str, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }

            if ((mask & 1) != 0) {
                bool = null;
            }

            if ((mask & 2) != 0) {
                str = null;
            }

            loadCallback.onLoaded(bool, str);
        }
    }

}
