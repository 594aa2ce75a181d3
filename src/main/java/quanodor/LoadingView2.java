/*
 * Host contract for showing loading, failure, empty and toast feedback, plus access to the host's
 * Context.
 */
package quanodor;

import android.content.Context;

public interface LoadingView2 {
    Context getHostContext();

    void hideLoading();

    void showLoadFailed();

    void showEmpty();

    void showLoading();

    void showToast(String str);
}
