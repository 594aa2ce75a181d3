/*
 * Runs a one-time load hook the first time a view is created, and a visibility hook whenever the
 * fragment is resumed or hinted visible while its data is loaded and its view exists.
 * onViewCreated sets the loaded and view-ready flags. onResume and setUserVisibleHint both check
 * those flags before calling onLazyVisible, and onDestroyView clears the ready flag and the view
 * cache. Subclasses implement the two hooks and read the visible state through isLazyVisibleState.
 */
package quanodor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment that loads its content once, after the first view creation, and is told
 * each time it becomes visible to the user.
 */
public abstract class LazyFragment2 extends Fragment {
    /**
     * True from onViewCreated until onDestroyView or onDestroy, so the visibility hook never fires
     * without a view.
     */
    private boolean isViewReady;
    private boolean isLazyVisible;
    private boolean forced;
    /**
     * Set after the first onLazyLoad and never reset here, so a recreated view does not load
     * again.
     */
    private volatile boolean isDataLoaded;
    private HashMap viewCache;

    public final void setForced(boolean forced) {
        this.forced = forced;
    }

    public final boolean isForced() {
        return this.forced;
    }

    public final boolean isLazyVisibleState() {
        return isLazyVisible;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt("BgAGHA=="));
        super.onViewCreated(view, bundle);

        // Loading runs before isViewReady is set, so a setUserVisibleHint(true) arriving during
        // onLazyLoad cannot fire onLazyVisible yet.
        if (!isDataLoaded) {
            onLazyLoad();
            isDataLoaded = true;
        }
        isViewReady = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isReadyToShow()) {
            isLazyVisible = true;
            onLazyVisible();
        }
    }

    private final boolean isReadyToShow() {
        // All three must hold: a resumed page whose hint is false stays hidden until
        // setUserVisibleHint(true) arrives.
        return isDataLoaded && getUserVisibleHint() && isViewReady;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Hiding only clears the flag; there is no matching hook for becoming invisible.
            isLazyVisible = false;
        } else {
            if (isDataLoaded && isViewReady) {
                isLazyVisible = true;
                onLazyVisible();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewReady = false;
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isViewReady = false;
    }

    /**
     * Looks the id up in the map and on a miss searches the current view and stores the result;
     * when no view exists it returns null without touching the map.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            View view1 = getView();
            if (view1 == null) {
                return null;
            } else {
                view = view1.findViewById(viewId);
                viewCache.put(viewId, view);
            }
        }
        return view;
    }

    public abstract void onLazyLoad();

    public abstract void onLazyVisible();

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
