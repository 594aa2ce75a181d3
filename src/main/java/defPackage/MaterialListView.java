/*
 * Extends LoadingView2 with load failure and success signals, plus hooks to show one material and
 * a page's user info.
 */
package defPackage;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;
import com.belsaren.quanodor.materialugc.bean.MaterialPage;

import quanodor.LoadingView2;

public interface MaterialListView extends LoadingView2 {
    void onLoadFailed();

    void showMaterial(MaterialBean materialBean);

    void showUserInfo(MaterialPage materialPage);

    void onLoadSuccess();
}
