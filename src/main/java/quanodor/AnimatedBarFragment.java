/*
 * Sets up, on the first lazy load, a CoordinatorLayout screen where a UgcCardPresenter feed view
 * sits under an AppBarLayout and reports back to this fragment through listener callbacks. Those
 * callbacks expand or collapse the bar through AppBarController, reset the bar's offset when the
 * feed reaches the top, and drive a pair of scale animators for the bottom button. Each visible
 * period is timed: onVisibleResume stamps startTimeMs and refills sourceId, and onVisiblePause
 * logs the elapsed time with the presenter's seen-card count, then clears sourceId. Views and
 * presenter stay null until onLazyLoad runs, which is why most later uses are null-checked.
 */
package quanodor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ugc.ui.UgcCardPresenter;

import com.google.android.material.appbar.AppBarLayout;

import defPackage.SearchActivity;

import java.util.HashMap;
import kotlin.TypeCastException;

/**
 * Fragment hosting a collapsing {@link AppBarLayout}, a search button and an
 * {@link UgcCardPresenter} feed view. The bottom button scales in once the
 * feed has scrolled past its fifth item and scales out again above it.
 */
public final class AnimatedBarFragment extends LazyFragment
        implements UgcCardPresenter.Callback2, Retryable, FeedLayout.ViewStateListener {

    /**
     * These three are created in setupViews and stay null until the lazy load has run, hence the
     * null checks in the callbacks.
     */
    private AppBarLayout appBar;
    private AppBarController appBarHelper;
    private UgcCardPresenter presenter;

    private View toolbarView;
    private View bottomButton;
    private String sourceId;
    /**
     * Monotonic start of the current visible period, written in onVisibleResume and read in
     * onVisiblePause.
     */
    private long startTimeMs;
    /**
     * Most recent show and hide animations, kept so each direction can test whether the other is
     * running and cancel it before starting its own.
     */
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    @Override
    protected void onLazyLoad(Bundle it) {
        // setupViews runs only after setContentLayout, because its view lookups need the layout in
        // place.
        super.onLazyLoad(it);
        setContentLayout(com.belsaren.quanodor.free.lenovo.R.layout.fb);
        setupViews();
    }

    private void setupViews() {
        CoordinatorLayout container = (CoordinatorLayout) findViewById2(com.belsaren.quanodor.free.lenovo.R.id.p5);
        // MATCH_PARENT in both directions, with ScrollingViewBehavior so the CoordinatorLayout
        // places the feed below the AppBarLayout and moves it as the bar scrolls.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(-1, -1);
        layoutParams.setBehavior((CoordinatorLayout.Behavior) new AppBarLayout.ScrollingViewBehavior());
        toolbarView = findViewById2(com.belsaren.quanodor.free.lenovo.R.id.qz);
        appBar = (AppBarLayout) findViewById2(com.belsaren.quanodor.free.lenovo.R.id.ef);
        appBarHelper = new AppBarController(appBar);
        bottomButton = findViewById2(com.belsaren.quanodor.free.lenovo.R.id.f4);
        if (bottomButton != null) {
            bottomButton.setOnClickListener(v -> {
                // Clicks rejected by ClickThrottle are ignored; accepted ones go through
                // resetButtonScale.
                if (!ClickThrottle.allowClick()) return;
                resetButtonScale();
            });
        }
        findViewById2(com.belsaren.quanodor.free.lenovo.R.id.vb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                if (!ClickThrottle.allowClick()) return;
                SearchActivity.start(getActivity(), StringDecryptor.decrypt(""));
            }
        });
        // The fragment is the presenter's Callback2; the feed view is then configured, inserted at
        // child index 1 of the container with the scrolling params, and given this fragment as its
        // ViewStateListener.
        presenter = new UgcCardPresenter(getActivity(), this);
        UgcCardPresenter presenter = this.presenter;
        if (presenter != null) {
            FeedLayout view2 = presenter.getView();

            if (view2 != null) {
                view2.setContainer(StringDecryptor.decrypt(""));
            }
        }
        UgcCardPresenter presenter2 = this.presenter;
        container.addView(presenter2 != null ? presenter2.getView() : null, 1, layoutParams);
        UgcCardPresenter presenter3 = this.presenter;
        if (presenter3 != null) {
            presenter3.setViewStateListener((FeedLayout.ViewStateListener) this);
        }
    }

    /**
     * Zeroes the button's scale at once without an animation or a visibility change, asks the
     * presenter to scroll to the top, then logs an event. With scaleX at 0, a later
     * hideBottomButton returns after cancelling any running show, while showBottomButton animates
     * from 0 up to 1.
     */
    private void resetButtonScale() {
        if (bottomButton != null) {
            bottomButton.setScaleX(0.0f);
        }
        if (bottomButton != null) {
            bottomButton.setScaleY(0.0f);
        }
        UgcCardPresenter presenter4 = this.presenter;
        if (presenter4 != null) {
            presenter4.scrollToTopCards();
        }
        EventLogger3.logOptionalThree(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceId = StringDecryptor.decrypt("");
    }

    @Override
    protected void onVisibleResume() {
        super.onVisibleResume();
        UgcCardPresenter ugcCardPresenter = this.presenter;
        if (ugcCardPresenter != null) {
            ugcCardPresenter.onStop();
        }
        // onVisiblePause nulls sourceId, so each new visible period refills it here.
        if (TextUtils.isEmpty(this.sourceId)) {
            this.sourceId = StringDecryptor.decrypt("");
        }
        // elapsedRealtime is monotonic, so wall-clock changes cannot skew the measured duration.
        this.startTimeMs = SystemClock.elapsedRealtime();
        UgcCardPresenter ugcCardPresenter2 = this.presenter;
        if (ugcCardPresenter2 != null) {
            ugcCardPresenter2.onResume();
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        SquareShareManager.isEnabled();
    }

    @Override
    protected void onHide() {
        super.onHide();
    }

    @Override
    protected void onVisiblePause() {
        super.onVisiblePause();
        // Durations that are zero, negative or above 600000 ms (ten minutes) are logged as 0; for
        // example a start of 5000 and a now of 65000 logs 60000, while a gap of 700000 logs 0.
        long j2 = SystemClock.elapsedRealtime() - this.startTimeMs;
        if (j2 <= 0 || j2 > 600000) {
            j2 = 0;
        }
        String decrypt = StringDecryptor.decrypt("");
        String str = this.sourceId;
        UgcCardPresenter ugcCardPresenter = this.presenter;
        EventLogger3.logTimedFive(decrypt, str, String.valueOf(ugcCardPresenter != null ? ugcCardPresenter.getUserSeeCardsCount() : null), null, j2);
        UgcCardPresenter ugcCardPresenter2 = this.presenter;
        // reset() runs only after the seen-card count has been captured for the log above.
        if (ugcCardPresenter2 != null) {
            ugcCardPresenter2.reset();
        }
        this.sourceId = (String) null;
        UgcCardPresenter ugcCardPresenter3 = this.presenter;
        if (ugcCardPresenter3 != null) {
            ugcCardPresenter3.onPause();
        }
    }

    @Override
    protected void onDestroyLazy() {
        super.onDestroyLazy();
        UgcCardPresenter ugcCardPresenter = this.presenter;
        if (ugcCardPresenter != null) {
            ugcCardPresenter.onDestroy();
        }
    }

    @Override
    public void retry() {
        // Retrying reuses the button reset: scale to 0, scroll the feed to the top and log.
        resetButtonScale();
    }

    @Override
    public void onChanged(boolean expand) {
        // Forwards the feed's expand flag to the controller wrapping appBar; ignored before
        // setupViews has run.
        AppBarController appBarController = this.appBarHelper;
        if (appBarController != null) {
            appBarController.setExpanded(expand);
        }
    }

    @Override
    public void onVisibleRangeChanged(int firstItem, int lastItem) {
        // The test is strictly greater than 5: firstItem 5 hides the button and 6 shows it. Both
        // helpers return early when the button is already in, or moving to, the wanted state, so
        // repeated scroll reports start no new animations.
        if (firstItem > 5) {
            showBottomButton();
        } else {
            hideBottomButton();
        }
    }

    @Override
    public void onScrolledToTop() {
        AppBarLayout appBarLayout = this.appBar;
        ViewGroup.LayoutParams params = appBarLayout != null ? appBarLayout.getLayoutParams() : null;
        if (params == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior barBehavior = (AppBarLayout.Behavior) behavior;
            if (barBehavior.getTopAndBottomOffset() != 0) {
                barBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    private void showBottomButton() {
        if (bottomButton != null) {
            // Made VISIBLE (0) before the checks, since a finished hide leaves the button GONE.
            bottomButton.setVisibility(0);
        }
        // A scaleX of exactly 1 means the button is fully shown, so no animation starts.
        if (bottomButton != null && bottomButton.getScaleX() == 1.0f) {
            return;
        }
        AnimatorSet animatorSet = this.showAnimator;
        if (animatorSet != null && animatorSet.isStarted()) {
            return;
        }
        AnimatorSet animatorSet2 = this.hideAnimator;
        if (animatorSet2 != null && animatorSet2.isStarted()) {
            if (this.hideAnimator != null) {
                AnimatorSet animatorSet3 = this.hideAnimator;
                if (animatorSet3 != null) {
                    animatorSet3.cancel();
                }
            }
        }
        View view = bottomButton;
        String decrypt = StringDecryptor.decrypt("");
        float[] fArr = new float[2];
        // Starts from the current scale rather than 0, so a show that interrupts a hide continues
        // from the partial size.
        fArr[0] = bottomButton != null ? bottomButton.getScaleX() : 0.0f;
        fArr[1] = 1.0f;
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, decrypt, fArr);
        View view2 = bottomButton;
        String decrypt2 = StringDecryptor.decrypt("");
        float[] fArr2 = new float[2];
        fArr2[0] = bottomButton != null ? bottomButton.getScaleY() : 0.0f;
        fArr2[1] = 1.0f;
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view2, decrypt2, fArr2);
        AnimatorSet animatorSet4 = new AnimatorSet();
        // OvershootInterpolator briefly passes 1 before settling; both properties run together
        // over 480 ms.
        animatorSet4.setInterpolator(new OvershootInterpolator());
        animatorSet4.playTogether(ofFloat, ofFloat2);
        animatorSet4.setDuration(480);
        animatorSet4.start();
        showAnimator = animatorSet4;
    }

    private void hideBottomButton() {
        // The checks run in the reverse order of the show: a running hide wins, any running show
        // is cancelled, and only then does a scale of 0 end the call.
        AnimatorSet animatorSet = this.hideAnimator;
        if (animatorSet != null && animatorSet.isStarted()) {
            return;
        }
        AnimatorSet animatorSet2 = this.showAnimator;
        if (animatorSet2 != null && animatorSet2.isStarted()) {
            if (this.showAnimator != null) {
                AnimatorSet animatorSet3 = this.showAnimator;
                if (animatorSet3 != null) {
                    animatorSet3.cancel();
                }
            }
        }
        if (bottomButton != null && bottomButton.getScaleX() == 0.0f) {
            return;
        }
        View view = bottomButton;
        String decrypt = StringDecryptor.decrypt("");
        float[] fArr = new float[2];
        fArr[0] = bottomButton != null ? bottomButton.getScaleX() : 0.0f;
        fArr[1] = 0.0f;
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, decrypt, fArr);
        View view2 = bottomButton;
        String decrypt2 = StringDecryptor.decrypt("");
        float[] fArr2 = new float[2];
        fArr2[0] = bottomButton != null ? bottomButton.getScaleY() : 0.0f;
        fArr2[1] = 0.0f;
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view2, decrypt2, fArr2);
        AnimatorSet animatorSet4 = new AnimatorSet();
        animatorSet4.setInterpolator(new DecelerateInterpolator());
        animatorSet4.playTogether(ofFloat, ofFloat2);
        animatorSet4.setDuration(480);
        // When the 480 ms decelerating shrink ends, the button goes GONE (8), so it takes no
        // layout space and gets no clicks until showBottomButton makes it visible again.
        animatorSet4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The static accessor reads the private field from inside the anonymous listener.
                View view = AnimatedBarFragment.getBottomButton(AnimatedBarFragment.this);
                if (view != null) {
                    view.setVisibility(8);
                }
            }
        });
        animatorSet4.start();
        hideAnimator = animatorSet4;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9100 is handled; the presenter receives true exactly when resultCode
        // is 1001.
        if (requestCode == 9100) {
            UgcCardPresenter presenter5 = this.presenter;
            if (presenter5 != null) {
                presenter5.onAdEnabledChanged(resultCode == 1001);
            }
        }
    }

    /**
     * Cleared in onDestroyView when it is not null.
     */
    private HashMap cachedViews;

    public void clearCachedViews() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }

    /**
     * These static accessors expose the private button and the reset method to code outside an
     * instance method, such as the hide listener above.
     */
    public static final View getBottomButton(AnimatedBarFragment $this) {
        return $this.bottomButton;
    }

    public static final void resetButton(AnimatedBarFragment $this) {
        $this.resetButtonScale();
    }
}
