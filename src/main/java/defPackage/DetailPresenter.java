package defPackage;

import quanodor.LoadingView2;
import quanodor.ArtifactOpener;
import quanodor.MaterialUploader;
import quanodor.NetRequests;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class DetailPresenter extends DefaultNavigator implements MaterialUploader, ArtifactOpener {
    public final void loadData(String uid) {
        Intrinsics.checkParameterIsNotNull(uid, StringDecryptor.decrypt(""));
        LoadingView2 view = getView();
        if (view != null) {
            view.showLoading();
        }
        ConfigManager.fetchConfig$default(ConfigManager.COMPANION.getInstance(), uid, new NetRequests.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                bindData((UserRightInterest) result);
            }

            @Override
            public void onFailure2(int code, String msg) {
                LoadingView2 loadingView = DetailPresenter.this.getView();
                if (loadingView instanceof DetailView) {
                    ((DetailView) loadingView).showError();
                }
            }

            public void bindData(UserRightInterest bean) {
                Intrinsics.checkParameterIsNotNull(bean, StringDecryptor.decrypt(""));
                LoadingView2 loadingView = DetailPresenter.this.getView();
                if (!(loadingView instanceof DetailView)) {
                    loadingView = null;
                }
                DetailView userInfoModel = (DetailView) loadingView;
                if (userInfoModel != null) {
                    userInfoModel.showDetail(bean);
                    userInfoModel.showContent();
                }
            }
        }, false, 4, null);
    }
}
