/*
 * Declares the view calls CompletePagePresenter makes on top of LoadingView2: feed display, item
 * insertion, state and loading updates, toasts and finishing, with DefaultImpls supplying default
 * arguments for showState.
 */
package quanodor;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface CompletePageView extends LoadingView2 {
    // Read status text
    String getStatusText(boolean isPro);

    void showState(Boolean isNoMore, String error);

    void setLoading(boolean isLoading);

    void insertItem(ListItem item, int position, int typeId);

    RecyclerView isReady();

    void showFeed(List<ListItem> list, boolean b);

    void showToast(String str, boolean b);

    void onFinished();

    final class DefaultImpls {

        /**
         * Bit 1 of mask replaces loading with null and bit 2 replaces message with null, so mask 2
         * turns (false, "x") into showState(false, null); a non-null last argument throws.
         */
        public static void showState$default(CompletePageView page, Boolean loading, String message, int mask, Object unused) {
            if (unused != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt("IxwTDgd/BRMJCQNJFAIBN0YWAAMRHA8fVT4UFRAIFQcXGFUxCQZFFgUZEwQHKwMWRQweSRcDHCxGBgQXFwwXR1U5ExwGERkGDVFVMAg0AAAUJQwKERIJAAAmHwQTBxArAw=="));
            }

            page.showState((mask & 1) != 0 ? (Boolean) null : loading, (mask & 2) != 0 ? (String) null : message);
        }
    }
}
