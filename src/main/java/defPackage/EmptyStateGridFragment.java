/*
 * Shows a three-column grid of items supplied by a SelectPresenter, with an animated header above
 * it that plays, shrinks, swaps its content and slides away as items arrive. The presenter is
 * handed in through onResult/setPresenter and pushes lists in through showItems. The fragment
 * passes lifecycle and visibility changes back to the presenter: start on first visibility,
 * onResume/onPause afterwards, onDestroy at the end. The header moves through EmptyHeaderState:
 * INITIAL, then SHOWING (updateEmptyState), SHRINKING (startShrinkAnimation), COMPLETING
 * (startFadeInAnimation) and HIDDEN (startSlideUpAnimation and hideEmptyState). The three
 * animators are built once and reused, and every end or delayed callback checks isActivityGone
 * first, so no header work runs once the activity is finishing or the presenter has been dropped.
 */
package defPackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.airbnb.lottie.LottieAnimationView;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.widget.LottieAssetExtractor;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import quanodor.Marker;
import quanodor.StringDecryptor;
import quanodor.AlbumAdapter;
import quanodor.PhotoSelectContract.SelectPresenter;
import quanodor.PhotoSelectContract.SelectView;
import quanodor.ViewDragCallback;
import quanodor.FaceUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Acts as the SelectView the presenter talks to, and as the ViewDragCallback given to the adapter
 * in bindGridSpan, which refuses drags and turns swipes into item clicks.
 */
public final class EmptyStateGridFragment extends BaseContextFragment implements SelectView, ViewDragCallback {
    static final /* synthetic */ KProperty[] propertyDelegates;
    private LottieAnimationView animationView;
    private GridLayoutManager gridLayoutManager;
    private View headerView;
    private ValueAnimator fadeInAnimator;
    private ValueAnimator shrinkAnimator;
    private ValueAnimator slideUpAnimator;
    /**
     * Wall-clock time at which the shrink animation last started; showItems compares it with the
     * current time to decide when to slide the header away without a fade.
     */
    private long loadStartTime;
    /**
     * The first setUserVisibleHint call is only recorded and then ignored; later calls start,
     * resume or pause the presenter.
     */
    private boolean skipVisibilityChange = true;
    /**
     * Chooses between presenter.start() on the first time the fragment becomes visible and
     * presenter.onResume() on later times.
     */
    private boolean firstResume = true;
    private TextView emptyTextView;
    /**
     * Set when a fade-in is requested while the shrink is still running; the shrink's end listener
     * reads it and starts the fade-in 250 ms later.
     */
    private boolean emptyAnimPending;

    /**
     * Header state machine; each animation method sets it on entry, so showItems sees the new
     * state even before the animation has run.
     */
    private EmptyHeaderState state = EmptyHeaderState.INITIAL;
    private final Lazy adapterLazy;
    /**
     * Null until onResult delivers a presenter, and set back to null in onDestroy; isActivityGone
     * treats null as torn down.
     */
    private SelectPresenter presenter;
    private RecyclerView recyclerView;
    private View errorView;
    private HashMap viewCache;

    static {
        propertyDelegates = new KProperty[] {
                (KProperty) Reflection.property1(
                        new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(EmptyStateGridFragment.class),
                                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))) };
    }

    @Override
    public Activity getActivity2() {
        return getActivity();
    }

    public EmptyStateGridFragment() {
        super();
        // The adapter is created on the first getPresenter call rather than in the constructor,
        // because it needs a Context, which the fragment only has once attached. Kotlin's lazy
        // keeps whatever that first call yields, null included.
        this.adapterLazy = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return createAdapter();
            }

            public final AlbumAdapter createAdapter() {
                final Context context = getContext();
                // With no Context yet the lazy yields null, and every caller of getPresenter
                // checks for null before using the adapter.
                if (context != null) {
                    Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
                    return (AlbumAdapter) new AlbumAdapter(context);
                }
                return null;
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, StringDecryptor.decrypt(""));
        return inflater.inflate(R.layout.fi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, savedInstanceState);
        final View viewById = view.findViewById(R.id.w8);
        Intrinsics.checkNotNullExpressionValue(viewById, StringDecryptor.decrypt(""));
        this.animationView = (LottieAnimationView)viewById;
        final View viewById2 = view.findViewById(R.id.ak_);
        Intrinsics.checkNotNullExpressionValue(viewById2, StringDecryptor.decrypt(""));
        this.emptyTextView = (TextView)viewById2;
        final View viewById3 = view.findViewById(R.id.yo);
        Intrinsics.checkNotNullExpressionValue(viewById3, StringDecryptor.decrypt(""));
        this.headerView = viewById3;
        final View viewById4 = view.findViewById(R.id.a3i);
        Intrinsics.checkNotNullExpressionValue(viewById4, StringDecryptor.decrypt(""));
        this.errorView = viewById4;
        // Three columns; GridSpanLookup makes some rows span all three.
        this.gridLayoutManager = new GridLayoutManager(this.getContext(), 3);
        final View viewById5 = view.findViewById(R.id.xe);
        Intrinsics.checkNotNullExpressionValue(viewById5, StringDecryptor.decrypt(""));
        this.recyclerView = (RecyclerView)viewById5;
        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        GridLayoutManager gridLayoutManager;
        if ((gridLayoutManager = this.gridLayoutManager) == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        recyclerView.setLayoutManager((RecyclerView.LayoutManager)gridLayoutManager);
        final RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // This is the first read of adapterLazy in the normal flow, so the adapter is created
        // here, while the view exists and the Context is available.
        recyclerView2.setAdapter((RecyclerView.Adapter)this.getPresenter());
        final LottieAnimationView animationView = this.animationView;
        if (animationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        animationView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        final LottieAnimationView animationView2 = this.animationView;
        if (animationView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        LottieAssetExtractor.loadAnimation(animationView2, StringDecryptor.decrypt(""));
        // Must run after gridLayoutManager is assigned above, since bindGridSpan installs the span
        // lookup on it.
        this.bindGridSpan();
    }

    private final void bindGridSpan() {
        final AlbumAdapter presenter = this.getPresenter();
        if (presenter != null) {
            // Registers this fragment so the adapter reports drags and swipes through canDrag and
            // onViewSwiped.
            presenter.setListener((ViewDragCallback)this);
        }
        final GridLayoutManager gridLayoutManager = this.gridLayoutManager;
        if (gridLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        gridLayoutManager.setSpanSizeLookup((GridLayoutManager.SpanSizeLookup)new GridSpanLookup(this));
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first call is swallowed; after that, each visibility change is forwarded.
        if (this.skipVisibilityChange) {
            this.skipVisibilityChange = false;
            return;
        }
        if (isVisibleToUser) {
            this.onBecameVisible();
        }
        else {
            // Only pauses the presenter; header animations keep whatever state they had.
            this.pausePresenter();
        }
    }

    @Override
    public boolean canDrag(View view, int position) {
        // Drag is refused at every position.
        return false;
    }

    @Override
    public void onViewSwiped(View view, int pos) {
        final AlbumAdapter adapter = this.getPresenter();
        // A swipe is forwarded as an item click; nothing happens if the adapter is missing or has
        // no item at that position.
        final Object item = (adapter != null) ? adapter.getItem(pos) : null;
        if (item != null) {
            SelectPresenter selectPresenter;
            if ((selectPresenter = this.presenter) != null) {
                selectPresenter.onItemClick(item);
            }
        }
    }

    @Override
    public void showItems(final List<?> list) {

        Intrinsics.checkNotNullParameter(list, StringDecryptor.decrypt(""));
        // A list that arrives after the activity is finishing or after onDestroy is dropped, and
        // the grid is left as it was.
        if (this.isActivityGone()) {
            return;
        }
        // An empty list in multi-select mode shows the error view, which also hides the header and
        // sets the state to HIDDEN before the branch below is chosen.
        if (list.isEmpty()) {
            SelectPresenter selectPresenter;
            if ((selectPresenter = this.presenter) == null) {
                Intrinsics.throwNpe();
            }
            if (selectPresenter.isMultiSelect()) {
                this.showErrorView();
            }
        }
        final AlbumAdapter presenter = this.getPresenter();
        if (presenter != null) {
            // Every state except INITIAL takes this branch. Example: header SHOWING, multi-select,
            // non-empty list: the shrink starts and sets SHRINKING, so startFadeInAnimation is
            // called next, finds the shrink running and only sets emptyAnimPending.
            if (this.state != EmptyHeaderState.INITIAL || this.state == EmptyHeaderState.HIDDEN) {
                if (this.state == EmptyHeaderState.SHOWING) {
                    this.startShrinkAnimation();
                }
                SelectPresenter selectPresenter2;
                if ((selectPresenter2 = this.presenter) == null) {
                    Intrinsics.throwNpe();
                }
                if (selectPresenter2.isMultiSelect()) {
                    if (list.isEmpty()) {
                        this.hideEmptyState();
                    }
                    else if (this.state == EmptyHeaderState.SHRINKING) {
                        this.startFadeInAnimation();
                    }
                    else {
                        this.hideEmptyState();
                    }
                }
                else if (this.state == EmptyHeaderState.SHRINKING) {
                    // Slide the header away once the shrunk header has been shown for over 10 seconds
                    if (Math.abs(System.currentTimeMillis() - this.loadStartTime) > 10000L) {
                        this.startSlideUpAnimation();
                    }
                }
            }
            else {
                // In INITIAL the header was never shown, so it is hidden straight away.
                this.hideEmptyState();
            }
            // The items are always set last, after any header animation has been started, provided
            // the adapter exists.
            presenter.setItems(list);
        }
    }

    @Override
    public void onResult(final Marker marker) {
        setPresenter(marker);
    }

    public void setPresenter(final Marker marker) {
        if (marker == null) {
            // A null marker throws here; a marker that is not a SelectPresenter fails on the cast
            // below.
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        this.presenter = (SelectPresenter)marker;
    }

    @Override
    public void onPause() {
        super.onPause();
        final SelectPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final SelectPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public boolean isEditable() {
        final SelectPresenter presenter = this.presenter;
        if (presenter != null) {
            SelectPresenter selectPresenter;
            if ((selectPresenter = presenter) == null) {
                Intrinsics.throwNpe();
            }
            // The presenter's onBackPressed result is returned as is; with no presenter the answer
            // is true.
            return selectPresenter.onBackPressed();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final SelectPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Clearing the reference makes isActivityGone return true, so animation callbacks still
        // pending after this return early.
        this.presenter = null;
    }

    private final void pausePresenter() {
        final SelectPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onPause();
        }
    }

    private final void onBecameVisible() {
        if (this.firstResume) {
            this.firstResume = false;
            final SelectPresenter presenter = this.presenter;
            if (presenter != null) {
                presenter.start();
            }
        }
        else {
            final SelectPresenter presenter2 = this.presenter;
            if (presenter2 != null) {
                presenter2.onResume();
            }
        }
        if (this.state == EmptyHeaderState.INITIAL) {
            this.updateEmptyState();
        }
    }

    private final void updateEmptyState() {
        // With a saved count of 6 or more the header is hidden at once; with 5 or fewer it is
        // shown and its animation plays.
        if (FaceUtils.getSavedCount() >= 6) {
            this.hideEmptyState();
        }
        else {
            this.showEmptyView();
        }
    }

    private final void hideEmptyState() {
        this.state = EmptyHeaderState.HIDDEN;
        View headerView;
        if ((headerView = this.headerView) == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // Acts only while the header is VISIBLE (0); a header that is already GONE (8) leaves the
        // views untouched, and only the state changes.
        if (headerView.getVisibility() == 0) {
            LottieAnimationView animationView;
            if ((animationView = this.animationView) == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            animationView.setVisibility(8);
            final View headerView2 = this.headerView;
            if (headerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            headerView2.setVisibility(8);
            final RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            final ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            if (layoutParams != null) {
                final ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams)layoutParams;
                // -1 removes the below-header constraint, and 0 is the parent id, so the list's
                // top is now attached to the top of the parent.
                layoutParams2.topToBottom = -1;
                layoutParams2.topToTop = 0;
                recyclerView.setLayoutParams((ViewGroup.LayoutParams)layoutParams2);
                LottieAnimationView animationView2;
                if ((animationView2 = this.animationView) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                animationView2.cancelAnimation();
                LottieAnimationView animationView3;
                if ((animationView3 = this.animationView) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                // Stopping the animation and dropping its image frees the header content once it
                // is no longer shown.
                animationView3.setImageBitmap((Bitmap)null);
                return;
            }
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
    }

    // Anchors the list to the parent top with a margin equal to the header's bottom; the tag keeps that margin
    private final void pinListBelowHeader() {
        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // Measures only once per showing of the header; showEmptyView clears the tag so the next
        // slide measures again.
        if (recyclerView.getTag() == null) {
            final View headerView = this.headerView;
            if (headerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            final int top = headerView.getTop();
            final View headerView2 = this.headerView;
            if (headerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            // Example: header top 100 px and height 300 px give a margin of 400 px, so the list
            // stays where it sat below the header after its constraint moves to the parent top.
            final int n = top + headerView2.getHeight();
            final RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            final ViewGroup.LayoutParams layoutParams = recyclerView2.getLayoutParams();
            if (layoutParams != null) {
                final ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams)layoutParams;
                layoutParams2.topToBottom = -1;
                layoutParams2.topToTop = 0;
                layoutParams2.topMargin = n;
                final RecyclerView recyclerView3 = this.recyclerView;
                if (recyclerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                recyclerView3.setLayoutParams((ViewGroup.LayoutParams)layoutParams2);
                final RecyclerView recyclerView4 = this.recyclerView;
                if (recyclerView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                // The margin is kept as an Integer tag, and the slide-up listener reads it back as
                // the start value of its interpolation.
                recyclerView4.setTag((Object)n);
            }
            else {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
        }
    }

    private final void showErrorView() {
        final View errorView = this.errorView;
        if (errorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        errorView.setVisibility(0);
        this.hideEmptyState();
    }

    private final void showEmptyView() {
        // Sets SHOWING before any view change, so a showItems call arriving after this starts the
        // shrink.
        this.state = EmptyHeaderState.SHOWING;
        final View headerView = this.headerView;
        if (headerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        headerView.setVisibility(0);
        final LottieAnimationView animationView = this.animationView;
        if (animationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        animationView.setVisibility(0);
        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        final ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (layoutParams != null) {
            final ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams)layoutParams;
            layoutParams2.topToTop = -1;
            // Attaches the list's top to the bottom of the header view, the same view as
            // headerView, so the list sits under it.
            layoutParams2.topToBottom = R.id.yo;
            final RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            recyclerView2.setLayoutParams((ViewGroup.LayoutParams)layoutParams2);
            final RecyclerView recyclerView3 = this.recyclerView;
            if (recyclerView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            // Clears any margin left from an earlier slide, so pinListBelowHeader measures the
            // header again.
            recyclerView3.setTag((Object)null);
            final LottieAnimationView animationView2 = this.animationView;
            if (animationView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            animationView2.playAnimation();
            return;
        }
        throw new TypeCastException(StringDecryptor.decrypt(""));
    }

    private final void startShrinkAnimation() {
        // Recorded at the start of the shrink; in single-select mode showItems slides the header
        // away only once more than 10 s have passed since this time.
        this.loadStartTime = System.currentTimeMillis();
        this.state = EmptyHeaderState.SHRINKING;
        // Start and end sizes: the first two give the animation view's width and height, the last
        // two give the text view's height.
        final float dimension = this.getResources().getDimension(R.dimen.iu);
        final float dimension2 = this.getResources().getDimension(R.dimen.it);
        final float dimension3 = this.getResources().getDimension(R.dimen.eh);
        final float dimension4 = this.getResources().getDimension(R.dimen.f6);
        final View headerView = this.headerView;
        if (headerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        final ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
        if (layoutParams != null) {
            final ConstraintLayout.LayoutParams headerParams = (ConstraintLayout.LayoutParams)layoutParams;
            // The animator and its listeners are created only once, so starting it again does not
            // add a second set of listeners.
            if (this.shrinkAnimator == null) {
                (this.shrinkAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)).setDuration(500L);
                final ValueAnimator shrinkAnimator = this.shrinkAnimator;
                if (shrinkAnimator != null) {
                    shrinkAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
                            Intrinsics.checkNotNullExpressionValue(valueAnimator, StringDecryptor.decrypt(""));
                            final Object animatedValue = valueAnimator.getAnimatedValue();
                            if (animatedValue != null) {
                                final float n = (float)animatedValue;
                                // n runs from 0 to 1. Example: at n = 0.5 the vertical bias is
                                // 0.26 − 0.1 = 0.16, and the sizes are halfway between their start
                                // and end values; at n = 1 the bias is 0.06.
                                headerParams.verticalBias = 0.26f - 0.2f * n;
                                final ViewGroup.LayoutParams layoutParams = EmptyStateGridFragment.this.getAnimationView().getLayoutParams();
                                final ViewGroup.LayoutParams layoutParams2 = EmptyStateGridFragment.this.getEmptyTextView().getLayoutParams();
                                layoutParams.height = layoutParams.width = (int)(dimension - (dimension - dimension2) * n);
                                layoutParams2.height = (int)(dimension3 - (dimension3 - dimension4) * n);
                                // Only the header's layout params are reassigned; that requests a
                                // new layout pass, which also applies the size changes to the two
                                // child views.
                                EmptyStateGridFragment.this.getHeaderView().setLayoutParams((ViewGroup.LayoutParams)headerParams);
                                return;
                            }
                            throw new TypeCastException(StringDecryptor.decrypt(""));
                        }
                    });
                }
                final ValueAnimator shrinkAnimator2 = this.shrinkAnimator;
                if (shrinkAnimator2 != null) {
                    shrinkAnimator2.addListener((Animator.AnimatorListener)new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animator) {
                            super.onAnimationEnd(animator);
                            if (EmptyStateGridFragment.this.isActivityGone()) {
                                return;
                            }
                            // The fade-in is started only if it was requested while the shrink was
                            // running; otherwise the header stays shrunk until showItems asks for
                            // more.
                            if (EmptyStateGridFragment.this.emptyAnimPending) {
                                // The 250 ms delay runs on the UI thread executor, because the
                                // fade-in touches views; the activity check is repeated after the
                                // delay.
                                Task.delay(250L).onSuccess((Continuation)new Continuation() {
                                    @Override
                                    public Object then(final Task task) {
                                        this.runDelayed((Task<Void>)task);
                                        return Unit.INSTANCE;
                                    }

                                    public final void runDelayed(final Task<Void> task) {
                                        if (EmptyStateGridFragment.this.isActivityGone()) {
                                            return;
                                        }
                                        EmptyStateGridFragment.this.startFadeInAnimation();
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                            }
                        }
                    });
                }
            }
            final ValueAnimator shrinkAnimator3 = this.shrinkAnimator;
            if (shrinkAnimator3 != null) {
                shrinkAnimator3.start();
                return;
            }
            return;
        }
        else {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
    }

    private final void startFadeInAnimation() {
        final ValueAnimator shrinkAnimator = this.shrinkAnimator;
        if (shrinkAnimator != null) {
            if (shrinkAnimator == null) {
                Intrinsics.throwNpe();
            }
            // Wait for the shrink animation; it starts this one when it ends
            if (shrinkAnimator.isRunning()) {
                // The state stays SHRINKING until the delayed fade-in actually begins.
                this.emptyAnimPending = true;
                return;
            }
        }
        // COMPLETING takes the header out of the SHRINKING checks in showItems, so further lists
        // do not trigger another fade-in or a slide.
        this.state = EmptyHeaderState.COMPLETING;
        if (this.fadeInAnimator == null) {
            (this.fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)).setDuration(500L);
            final ValueAnimator fadeInAnimator = this.fadeInAnimator;
            if (fadeInAnimator != null) {
                fadeInAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
                        Intrinsics.checkNotNullExpressionValue(valueAnimator, StringDecryptor.decrypt(""));
                        final Object animatedValue = valueAnimator.getAnimatedValue();
                        if (animatedValue != null) {
                            EmptyStateGridFragment.this.getAnimationView().setAlpha((float)animatedValue);
                            return;
                        }
                        throw new TypeCastException(StringDecryptor.decrypt(""));
                    }
                });
            }
            final ValueAnimator fadeInAnimator2 = this.fadeInAnimator;
            if (fadeInAnimator2 != null) {
                fadeInAnimator2.addListener((Animator.AnimatorListener)new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(final Animator animator) {
                        Intrinsics.checkNotNullParameter(animator, StringDecryptor.decrypt(""));
                        super.onAnimationStart(animator);
                        // The image and text are swapped at the start while alpha is set to 0, so
                        // the new content fades in from invisible over 500 ms.
                        EmptyStateGridFragment.this.getAnimationView().setImageResource(R.drawable.qp);
                        EmptyStateGridFragment.this.getEmptyTextView().setText(R.string.h6);
                        EmptyStateGridFragment.this.getAnimationView().setAlpha(0.0f);
                    }

                    @Override
                    public void onAnimationEnd(final Animator animator) {
                        Intrinsics.checkNotNullParameter(animator, StringDecryptor.decrypt(""));
                        super.onAnimationEnd(animator);
                        if (EmptyStateGridFragment.this.isActivityGone()) {
                            return;
                        }
                        // The fade-in leads straight into the slide-up unless the activity is
                        // gone.
                        EmptyStateGridFragment.this.startSlideUpAnimation();
                    }
                });
            }
        }
        final ValueAnimator fadeInAnimator3 = this.fadeInAnimator;
        if (fadeInAnimator3 != null) {
            fadeInAnimator3.start();
        }
    }

    private final void startSlideUpAnimation() {
        // HIDDEN is set at the start, not at the end, so showItems calls during the slide only
        // update the items and do not start any other header animation.
        this.state = EmptyHeaderState.HIDDEN;
        if (this.slideUpAnimator == null) {
            this.slideUpAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            final ValueAnimator slideUpAnimator = this.slideUpAnimator;
            if (slideUpAnimator != null) {
                slideUpAnimator.setDuration(500L);
            }
            final ValueAnimator slideUpAnimator2 = this.slideUpAnimator;
            if (slideUpAnimator2 != null) {
                slideUpAnimator2.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
                        // Covers the case where the update runs before onAnimationStart has pinned
                        // the list: the margin is measured here so the tag below is present.
                        if (EmptyStateGridFragment.this.getRecyclerView().getTag() == null) {
                            EmptyStateGridFragment.this.pinListBelowHeader();
                        }
                        Intrinsics.checkNotNullExpressionValue(valueAnimator, StringDecryptor.decrypt(""));
                        final Object animatedValue = valueAnimator.getAnimatedValue();
                        if (animatedValue != null) {
                            final float n = (float)animatedValue;
                            final Object tag = EmptyStateGridFragment.this.getRecyclerView().getTag();
                            if (tag == null) {
                                throw new TypeCastException(StringDecryptor.decrypt(""));
                            }
                            final int intValue = (Integer)tag;
                            final ViewGroup.LayoutParams layoutParams = EmptyStateGridFragment.this.getRecyclerView().getLayoutParams();
                            if (layoutParams != null) {
                                final ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams)layoutParams;
                                final float start = intValue;
                                // Example: a tag of 400 px gives a margin of 300 px at n = 0.25,
                                // 200 px at n = 0.5 and 0 at n = 1, while the header alpha falls
                                // as 1 − n.
                                final int margin = (int)(start - start * n);
                                // Keeps the margin from rising above the measured start value.
                                layoutParams2.topMargin = (margin <= intValue) ? margin : intValue;
                                EmptyStateGridFragment.this.getRecyclerView().setLayoutParams((ViewGroup.LayoutParams)layoutParams2);
                                EmptyStateGridFragment.this.getHeaderView().setAlpha(1.0f - n);
                                return;
                            }
                            throw new TypeCastException(StringDecryptor.decrypt(""));
                        }
                        throw new TypeCastException(StringDecryptor.decrypt(""));
                    }
                });
            }
            final ValueAnimator slideUpAnimator3 = this.slideUpAnimator;
            if (slideUpAnimator3 != null) {
                slideUpAnimator3.addListener((Animator.AnimatorListener)new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(final Animator animator) {
                        super.onAnimationStart(animator);
                        // Turns the list's position below the header into a top margin before any
                        // frame moves it.
                        EmptyStateGridFragment.this.pinListBelowHeader();
                    }

                    @Override
                    public void onAnimationEnd(final Animator animator) {
                        super.onAnimationEnd(animator);
                        if (EmptyStateGridFragment.this.isActivityGone()) {
                            return;
                        }
                        // After the slide, hideEmptyState sets the header and animation view to
                        // GONE and attaches the list to the parent top.
                        EmptyStateGridFragment.this.hideEmptyState();
                    }
                });
            }
        }
        final ValueAnimator slideUpAnimator4 = this.slideUpAnimator;
        if (slideUpAnimator4 != null) {
            slideUpAnimator4.start();
        }
    }

    private final boolean isActivityGone() {
        // True when the fragment is detached, the activity is finishing, or onDestroy has cleared
        // the presenter; callbacks that run late use it to stop early.
        return this.getActivity() == null || this.getActivity().isFinishing() || this.presenter == null;
    }

    /**
     * These getters are for the animation callbacks and throw if the views have not yet been bound
     * in onViewCreated.
     */
    private LottieAnimationView getAnimationView() {
        final LottieAnimationView animationView = this.animationView;
        if (animationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return animationView;
    }

    private TextView getEmptyTextView() {
        final TextView emptyTextView = this.emptyTextView;
        if (emptyTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return emptyTextView;
    }

    private View getHeaderView() {
        final View headerView = this.headerView;
        if (headerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return headerView;
    }

    private RecyclerView getRecyclerView() {
        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return recyclerView;
    }

    /**
     * Returns the lazily created adapter, which is null if the first call came before a Context
     * was available.
     */
    private final AlbumAdapter getPresenter() {
        final Lazy adapterLazy = this.adapterLazy;
        final KProperty kProperty = EmptyStateGridFragment.propertyDelegates[0];
        return (AlbumAdapter)adapterLazy.getValue();
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view cache along with the view, if the cache has been created.
        clearViewCache();
    }

    public static final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup
    {
        /**
         * Held weakly so the layout manager's lookup does not keep the fragment reachable after it
         * is gone.
         */
        private final WeakReference<EmptyStateGridFragment> fragmentRef;

        public GridSpanLookup(final EmptyStateGridFragment emptyStateGridFragment) {
            super();
            Intrinsics.checkNotNullParameter(emptyStateGridFragment, StringDecryptor.decrypt(""));
            this.fragmentRef = new WeakReference<EmptyStateGridFragment>(emptyStateGridFragment);
        }

        @Override
        public int getSpanSize(final int n) {
            // Once the fragment has been collected, or if it has no adapter, every position falls
            // back to a single column.
            final EmptyStateGridFragment emptyStateGridFragment = this.fragmentRef.get();
            if (emptyStateGridFragment != null) {
                final AlbumAdapter adapter = emptyStateGridFragment.getPresenter();
                // Positions the adapter reports as string items span all 3 columns and so take a
                // full row; all others take one cell.
                if (adapter != null && adapter.isStringItem(n)) {
                    return 3;
                }
            }
            return 1;
        }
    }
}
