/*
 * Fragment base that implements LoadingView2 by showing or hiding the shared LoadingManager
 * overlay on its host activity, and keeps presenters registered through attachPresenter. The
 * overlay calls do nothing when there is no activity or the activity is finishing or destroyed.
 * All presenters are detached, released and forgotten in onDestroyView, so their lifetime follows
 * the fragment's view rather than the fragment.
 */
package quanodor;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.LinkedList;
import kotlin.jvm.internal.Intrinsics;

public class LoadingFragment extends Fragment implements LoadingView2 {
    /**
     * Holds each presenter once, in attach order.
     */
    private final LinkedList<LifecyclePresenter> presenters = new LinkedList<>();

    @Override // quanodor.LoadingView2
    public void showLoading() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, StringCipher.decrypt(""));
            // A finishing or destroyed activity is skipped, so the overlay is not added to a
            // window that is going away.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            LoadingManager.Companion.obtain(activity).attachTo(activity);
        }
    }

    @Override // quanodor.LoadingView2
    public void hideLoading() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, StringCipher.decrypt(""));
            // Same guard as showLoading: if the activity is already finishing, the overlay is not
            // removed from it here.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            LoadingManager.Companion.obtain(activity).detachFrom(activity);
        }
    }

    @Override // quanodor.LoadingView2
    public void showToast(String str) {
        Intrinsics.checkNotNullParameter(str, StringCipher.decrypt(""));
        // requireContext throws when the fragment is not attached to a context.
        Toast.makeText(requireContext(), str, 0).show();
    }

    @Override // quanodor.LoadingView2
    public void showLoadFailed() {
    }

    @Override // quanodor.LoadingView2
    public void showEmpty() {
    }

    @Override // quanodor.LoadingView2
    public Context getHostContext() {
        // Returns null while the fragment is not attached.
        return getContext();
    }

    protected final boolean isFragmentAlive() {
        // True only when the fragment is added, is not being removed and is not detached.
        return (!isAdded() || isRemoving() || isDetached()) ? false : true;
    }

    protected final void attachPresenter(LifecyclePresenter lifecyclePresenter) {
        Intrinsics.checkNotNullParameter(lifecyclePresenter, StringCipher.decrypt(""));
        // A presenter already in the list is ignored, so onAttach is called once per distinct
        // presenter.
        if (this.presenters.contains(lifecyclePresenter)) {
            return;
        }
        lifecyclePresenter.onAttach(this);
        this.presenters.add(lifecyclePresenter);
    }

    @Override
    public void onDestroyView() {
        // Presenters are detached and released before super.onDestroyView runs, and the list is
        // cleared so a later view can attach them afresh.
        Iterator<LifecyclePresenter> it = this.presenters.iterator();
        while (it.hasNext()) {
            LifecyclePresenter next = it.next();
            next.onDetach(this);
            next.onRelease();
        }
        this.presenters.clear();
        super.onDestroyView();
    }
}
