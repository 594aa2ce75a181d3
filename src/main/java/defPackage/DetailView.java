package defPackage;

import quanodor.LoadingView2;

/** A screen that shows the details {@link DetailPresenter} loads. */
public interface DetailView extends LoadingView2 {
    void showDetail(UserRightInterest detail);

    void showContent();

    void showError();
}
