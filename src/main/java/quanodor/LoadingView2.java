package quanodor;

import android.content.Context;

public interface LoadingView2 {
    Context getHostContext();

    void hideLoading();

    void onEnterForeground();

    void onExitForeground();

    void showLoading();

    void showToast(String str);
}
