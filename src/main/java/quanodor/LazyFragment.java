/*
 * Fragment that defers its main load, onLazyLoad, until the fragment is visible to the user, based
 * on setUserVisibleHint. If it is not yet visible, onInitView builds a FrameLayout root holding an
 * optional placeholder from onCreateContentView. When it becomes visible, setUserVisibleHint runs
 * the load, and setContentView or setContentLayout then swap the content inside that root.
 * dataLoaded records whether the load ran for the current view and is reset in onDestroyView.
 * resumedVisible keeps onVisibleResume and onVisiblePause paired across visibility and start/stop
 * changes, and a boolean argument under KEY_LAZY_LOAD can turn lazy loading off.
 */
package quanodor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends BaseFragment {

    public static final String KEY_LAZY_LOAD = StringDecryptor.decrypt("");
    private boolean dataLoaded = false;
    private boolean lazyLoad = true;
    private Bundle savedBundle;
    private FrameLayout rootLayout;
    /**
     * -1 means setUserVisibleHint has not been called yet; otherwise 1 means visible and 0 means
     * hidden.
     */
    private int userVisibleState = -1;
    private boolean resumedVisible = false;

    @Override
    @Deprecated
    protected final void onInitView(Bundle savedInstanceState) {
        super.onInitView(savedInstanceState);
        this.savedBundle = savedInstanceState;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument overrides the default of true.
            lazyLoad = bundle.getBoolean(KEY_LAZY_LOAD, lazyLoad);
        }

        // Prefers the value recorded by setUserVisibleHint and falls back to getUserVisibleHint
        // when none was recorded.
        boolean userVisible = this.userVisibleState == -1 ?
                getUserVisibleHint() : this.userVisibleState == 1;
        if (lazyLoad) {
            // Visible at creation: the load runs at once and no root wrapper is built, so the
            // fragment's view is whatever onLazyLoad sets.
            if (userVisible && !dataLoaded) {
                dataLoaded = true;
                onLazyLoad(savedInstanceState);
            } else {
                LayoutInflater inflater = this.inflater;
                if (inflater == null) {
                    inflater = LayoutInflater.from(getHostContext2());
                }
                // The wrapper becomes the fragment's view, so content set later can be swapped
                // inside it without replacing the fragment's view.
                rootLayout = new FrameLayout(inflater.getContext());
                View contentView = onCreateContentView(inflater, rootLayout);
                if (null != contentView) {
                    rootLayout.addView(contentView);
                }
                rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                super.setContentView(rootLayout);
            }
        } else {
            dataLoaded = true;
            onLazyLoad(savedInstanceState);
        }
    }

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected void onLazyLoad(Bundle savedInstanceState) {
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    protected void onDestroyLazy() {
    }

    protected void onVisibleResume() {
    }

    protected void onVisiblePause() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleState = isVisibleToUser ? 1 : 0;

        // Becoming visible while a view exists runs the deferred load once, reusing the saved
        // state captured in onInitView, and then calls onShow.
        if (isVisibleToUser && getContentView() != null) {
            if (dataLoaded) {
                onShow();
            } else {
                dataLoaded = true;
                onLazyLoad(savedBundle);
                onShow();
            }
        }
        // Once loaded, visibility changes drive resume and pause; a hint change before the view
        // exists is only recorded and used by onInitView.
        if (dataLoaded && getContentView() != null) {
            if (isVisibleToUser) {
                resumedVisible = true;
                onVisibleResume();
            } else {
                resumedVisible = false;
                onVisiblePause();
            }
        }
    }

    @Override
    @Deprecated
    public final void onStart() {
        super.onStart();
        // Skipped when setUserVisibleHint already resumed, so onVisibleResume is not called twice
        // in a row.
        if (dataLoaded && !resumedVisible && getUserVisibleHint()) {
            resumedVisible = true;
            onVisibleResume();
        }
    }

    @Override
    @Deprecated
    public final void onStop() {
        super.onStop();
        // Mirrors onStart, so onVisiblePause is called only when a matching resume is outstanding.
        if (dataLoaded && resumedVisible && getUserVisibleHint()) {
            resumedVisible = false;
            onVisiblePause();
        }
    }

    @Override
    public void setContentLayout(int layoutId) {
        // 如果已经添加了contentView, 则移除再重新添加
        if (lazyLoad && getContentView() != null && getContentView().getParent() != null) {
            // Replaces only the children of the root wrapper; the fragment's own view reference
            // stays the same.
            rootLayout.removeAllViews();
            View contentView = inflater.inflate(layoutId, rootLayout, false);
            rootLayout.addView(contentView);
        } else {
            super.setContentLayout(layoutId);
        }
    }

    @Override
    public void setContentView(View contentView) {
        // 如果已经添加了contentView, 则移除再重新添加
        if (lazyLoad && getContentView() != null && getContentView().getParent() != null) {
            rootLayout.removeAllViews();
            rootLayout.addView(contentView);
        } else {
            super.setContentView(contentView);
        }
    }

    @Override
    @Deprecated
    public final void onResume() {
        super.onResume();
        // onShow and onHide follow the lifecycle only after the load has run, and onShow also
        // requires the visibility hint.
        if (dataLoaded && getUserVisibleHint()) {
            onShow();
        }
    }

    @Override
    @Deprecated
    public final void onPause() {
        super.onPause();
        if (dataLoaded) {
            onHide();
        }
    }

    @Override
    @Deprecated
    public void onDestroyView() {
        super.onDestroyView();
        if (dataLoaded) {
            onDestroyLazy();
        }
        // Reset so that a recreated view runs the lazy load again.
        dataLoaded = false;
    }
}
