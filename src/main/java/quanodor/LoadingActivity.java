/*
 * Activity base that implements LoadingView2 by showing or hiding the shared LoadingManager
 * overlay over itself, and that owns a list of LifecyclePresenter objects. attachPresenter calls
 * onAttach once per distinct presenter. When the activity stops while finishing, each presenter
 * gets onDetach and then onRelease, the list is cleared and the overlay is removed.
 */
package quanodor;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Iterator;
import java.util.LinkedList;
import kotlin.jvm.internal.Intrinsics;

public abstract class LoadingActivity extends AppCompatActivity implements LoadingView2 {
    /**
     * Insertion-ordered, so the release in onStop walks presenters in the order they were
     * attached.
     */
    private final LinkedList<LifecyclePresenter> presenters = new LinkedList<>();

    @Override // quanodor.LoadingView2
    public Context getHostContext() {
        return getSelf();
    }

    @Override // quanodor.LoadingView2
    public void showLoading() {
        // LoadingManager.Companion.obtain returns one process-wide instance, so every host shares
        // the same overlay view; attaching here moves it out of any previous parent.
        LoadingManager.Companion.obtain(this).attachTo(this);
    }

    @Override // quanodor.LoadingView2
    public void hideLoading() {
        LoadingManager.Companion.obtain(this).detachFrom(this);
    }

    protected final void attachPresenter(LifecyclePresenter lifecyclePresenter) {
        Intrinsics.checkNotNullParameter(lifecyclePresenter, StringCipher.decrypt(""));
        // Duplicates are found with contains, which uses equals, so a repeat call does not run
        // onAttach again.
        if (this.presenters.contains(lifecyclePresenter)) {
            return;
        }
        // onAttach runs before the presenter is stored, so if it throws, the presenter is not
        // kept.
        lifecyclePresenter.onAttach(this);
        this.presenters.add(lifecyclePresenter);
    }

    @Override // quanodor.LoadingView2
    public void showToast(String str) {
        Intrinsics.checkNotNullParameter(str, StringCipher.decrypt(""));
    }

    @Override // quanodor.LoadingView2
    public void showLoadFailed() {
    }

    @Override // quanodor.LoadingView2
    public void showEmpty() {
    }

    @Override
    protected void onStop() {
        // Only a stop while finishing releases presenters; an ordinary stop keeps them attached.
        if (isFinishing()) {
            Iterator<LifecyclePresenter> it = this.presenters.iterator();
            while (it.hasNext()) {
                LifecyclePresenter next = it.next();
                next.onDetach(this);
                next.onRelease();
            }
            this.presenters.clear();
            // Removes the shared overlay so it is not left in this activity's content container.
            hideLoading();
        }
        super.onStop();
    }

    /**
     * getHostContext returns this method's result, so a subclass that overrides getSelf changes
     * the reported host context.
     */
    public LoadingActivity getSelf() {
        return this;
    }
}
