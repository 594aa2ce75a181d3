/*
 * Base for lazily loaded list screens: on a lazy load it installs the subclass's layout, creates
 * the presenter once and binds this fragment to it as its view, then hands the content view to the
 * subclass. Cached views are cleared when the view is destroyed.
 */
package quanodor;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

public abstract class BaseListFragment extends LazyFragment implements LoadView {
    private BasePresenter<LoadView> presenter;
    private HashMap viewCache;

    protected final BasePresenter<LoadView> getPresenter() {
        return presenter;
    }

    @Override
    protected void onLazyLoad(Bundle arguments) {
        super.onLazyLoad(arguments);
        setContentLayout(getLayoutId());
        // The null check keeps one presenter across repeated lazy loads; createPresenter may
        // return null, in which case no view is bound.
        if (presenter == null) {
            presenter = createPresenter();
            if (presenter != null) {
                presenter.setView((LoadView) this);
            }
        }
        // Runs after the presenter is created, so onViewReady can use getPresenter().
        onViewReady(getContentView());
    }

    public abstract void onViewReady(View view);

    public abstract int getLayoutId();

    public abstract BasePresenter<LoadView> createPresenter();

    public void clearCachedViews() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }
}
