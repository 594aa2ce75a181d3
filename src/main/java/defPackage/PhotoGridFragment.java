/*
 * Shows a three-column photo grid in a RecyclerView and serves as the passive view for a
 * presenter, which pushes items in through showItems, appendItems, bindItem and bindItemAnimated.
 * The adapter is created lazily from the fragment's context and wired up in onViewCreated, which
 * must run before setupListeners because the listeners need the layout manager. The presenter has
 * to be handed in through setPresenter or onResult before onActivityCreated, which calls its
 * onViewReady and makes it the adapter's data source. Lifecycle calls are forwarded to the
 * presenter, and onDestroy clears it so that later callbacks do nothing. View lookups go through a
 * per-view cache that is emptied in onDestroyView.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import quanodor.AdSlot3;
import quanodor.ClickThrottle;
import kotlin.collections.CollectionsKt;
import quanodor.CounterId;
import quanodor.EventReporter3;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import quanodor.Marker;
import quanodor.MediaItem2;
import quanodor.PhotoGridContract;
import quanodor.PhotoListAdapter;
import quanodor.PopupView;
import quanodor.PreferenceUtils;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;
import quanodor.StringDecryptor;
import kotlin.TypeCastException;
import kotlin.Unit;
import quanodor.ViewDragCallback;

public final class PhotoGridFragment extends BaseContextFragment implements PhotoGridContract.GridView, ViewDragCallback {
    /**
     * Built on first access by AdapterFactory. Kotlin's lazy keeps whatever that first call
     * returned, so if the first access happens while the fragment has no context, the adapter
     * stays null; that is why every caller null-checks it.
     */
    private final Lazy adapterDelegate = LazyKt.lazy((Function0) new AdapterFactory());
    /**
     * Popup returned by the banner guide in showItems; isEditable dismisses it on back when it is
     * showing.
     */
    private PopupView bottomSheet;
    private GridLayoutManager layoutManager;
    private PhotoGridContract.GridPresenter presenter;
    /**
     * Value set by setScrollPosition; onViewCreated passes it to the adapter as its default
     * drawable resource, and only when it was set.
     */
    private Integer scrollPosition;
    /**
     * Optional scale type handed to the adapter in onViewCreated; left null, the adapter keeps its
     * own default.
     */
    private ImageView.ScaleType scaleType;
    /**
     * Compared in showItems against a fixed tag to decide whether the add button, the placeholder
     * item and the banner guide appear.
     */
    private String sourceTag = "";
    /**
     * Maps view ids to found views; built on first use by getCachedView and emptied in
     * onDestroyView.
     */
    private HashMap viewCache;
    static final KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoGridFragment.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};

    /** Creates the adapter lazily once a context is available. */
    private final class AdapterFactory extends Lambda implements Function0 {
        AdapterFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return create();
        }

        /**
         * Returns null instead of failing when the fragment is not attached, so the lazy property
         * can end up holding null.
         */
        public final PhotoListAdapter create() {
            Context context = PhotoGridFragment.this.getContext();
            PhotoListAdapter adapter;
            if (context != null) {
                Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
                adapter = new PhotoListAdapter(context);
            } else {
                adapter = null;
            }
            return adapter;
        }
    }

    /**
     * The static accessors below let the anonymous listeners and runnables reach private members;
     * after onDestroy, presenterOf returns null.
     */
    public static final PhotoListAdapter adapterOf(PhotoGridFragment fragment) {
        return fragment.getAdapter();
    }

    public static final PhotoGridContract.GridPresenter presenterOf(PhotoGridFragment fragment) {
        return fragment.presenter;
    }

    public static final void reportVisibleRangeOf(PhotoGridFragment fragment) {
        fragment.reportVisibleRange();
    }

    public static final void setupNewPhotoClickOf(PhotoGridFragment fragment) {
        fragment.setupNewPhotoClick();
    }

    private final PhotoListAdapter getAdapter() {
        Lazy lazy = adapterDelegate;
        KProperty kProperty = propertyDelegates[0];
        return (PhotoListAdapter) lazy.getValue();
    }

    @Override
    public Activity getActivity2() {
        return (Activity) getActivity();
    }

    public final void setSourceTag(String str) {
        this.sourceTag = str;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, StringDecryptor.decrypt(""));
        return layoutInflater.inflate(com.belsaren.quanodor.free.lenovo.R.layout.f_, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, bundle);
        // Three columns; the span lookup in setupListeners relies on the same count so that a
        // full-span item fills the whole row.
        this.layoutManager = new GridLayoutManager(getContext(), 3);
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
        GridLayoutManager gridLayoutManager = this.layoutManager;
        if (gridLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, StringDecryptor.decrypt(""));
        // First access to the lazy adapter here normally happens while the view exists, so a
        // context is available and the adapter is created.
        recyclerView2.setAdapter(getAdapter());
        Integer num = this.scrollPosition;
        if (num != null) {
            int intValue = num.intValue();
            PhotoListAdapter adapter = getAdapter();
            if (adapter != null) {
                adapter.setDefaultDrawableRes(intValue);
            }
        }
        ImageView.ScaleType scaleType = this.scaleType;
        if (scaleType != null) {
            PhotoListAdapter adapter2 = getAdapter();
            if (adapter2 != null) {
                adapter2.setScaleType(scaleType);
            }
        }
        // Must come after the layout manager is assigned above; setupListeners throws if it is
        // still unset.
        setupListeners();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // A presenter that has not been set yet is skipped, so the adapter also gets a null data
        // source.
        PhotoGridContract.GridPresenter gridPresenter = this.presenter;
        if (gridPresenter != null) {
            gridPresenter.onViewReady();
        }
        PhotoListAdapter adapter = getAdapter();
        if (adapter != null) {
            // The presenter doubles as the adapter's data source, and it is handed over only after
            // onViewReady has run.
            adapter.setDataSource(this.presenter);
        }
    }

    private final void setupListeners() {
        PhotoListAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setClickListener(this);
        }
        GridLayoutManager gridLayoutManager = this.layoutManager;
        if (gridLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // An item that the adapter marks full-span takes all 3 columns, and any other item takes
        // 1. With no adapter, every item takes 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                PhotoListAdapter adapter = PhotoGridFragment.adapterOf(PhotoGridFragment.this);
                return (adapter == null || !adapter.isFullSpan(i)) ? 1 : 3;
            }
        });
        ((RecyclerView) getCachedView(R.id.recyclerView)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                Intrinsics.checkParameterIsNotNull(recyclerView, StringDecryptor.decrypt(""));
                super.onScrollStateChanged(recyclerView, i);
                // State 2 is SCROLL_STATE_SETTLING, during a fling, so image loading is paused.
                // State 0 is SCROLL_STATE_IDLE: requests resume and the visible range is reported,
                // but only while the activity is alive and a presenter still exists.
                if (i == 2) {
                    Context context = PhotoGridFragment.this.getContext();
                    if (context != null) {
                        Glide.with(context).pauseRequests();
                    }
                } else if (i == 0) {
                    FragmentActivity activity = PhotoGridFragment.this.getActivity();
                    if (activity != null) {
                        Intrinsics.checkExpressionValueIsNotNull(activity, StringDecryptor.decrypt(""));
                        if (!activity.isDestroyed() && !activity.isFinishing()) {
                            if (PhotoGridFragment.presenterOf(PhotoGridFragment.this) == null) {
                                return;
                            }
                            Glide.with(activity).resumeRequests();
                            PhotoGridFragment.reportVisibleRangeOf(PhotoGridFragment.this);
                        }
                    }
                }
            }
        });
        ((LinearLayout) getCachedView(R.id.no_photo_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // ClickThrottle decides whether this click counts; a rejected click is ignored
                // without reaching the presenter.
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                PhotoGridContract.GridPresenter presenter = PhotoGridFragment.presenterOf(PhotoGridFragment.this);
                if (presenter != null) {
                    presenter.onNoPhotoClick();
                }
            }
        });
        ((ViewStub) getView().findViewById(R.id.new_photo_viewStub)).setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public final void onInflate(ViewStub stub, View inflated) {
                PhotoGridFragment.setupNewPhotoClickOf(PhotoGridFragment.this);
            }
        });
    }

    /**
     * Hands the adapter the first and last visible adapter positions, for example 6 and 14 when
     * rows three to five are on screen, so it can refresh what it holds for that range. Does
     * nothing when the view or the grid layout manager is gone.
     */
    private final void reportVisibleRange() {
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = gridLayoutManager.findLastVisibleItemPosition();
            PhotoListAdapter adapter = getAdapter();
            if (adapter != null) {
                adapter.refreshAdRange(firstPosition, lastPosition);
            }
        }
    }

    /**
     * Runs only from the stub's inflate listener, after new_photo_layout has been added to the
     * hierarchy.
     */
    private final void setupNewPhotoClick() {
        ((FrameLayout) getCachedView(R.id.new_photo_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                PhotoGridContract.GridPresenter presenter = PhotoGridFragment.presenterOf(PhotoGridFragment.this);
                if (presenter != null) {
                    presenter.onNewPhotoClick();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        PhotoGridContract.GridPresenter gridPresenter = this.presenter;
        if (gridPresenter != null) {
            gridPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PhotoGridContract.GridPresenter gridPresenter = this.presenter;
        if (gridPresenter != null) {
            gridPresenter.onPause();
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        // Fails fast if the fragment has no view or the view has no recyclerView.
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
        return recyclerView;
    }

    @Override
    public void bindItemAnimated(int i, AdSlot3 item, boolean z) {
        Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
        PhotoListAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.insertItem(i, item, z);
        }
    }

    @Override
    public void bindItem(int i, AdSlot3 item) {
        Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
        PhotoListAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.replaceItem(i, item);
        }
    }

    @Override
    public void appendItems(List<? extends MediaItem2> list) {
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        // An empty list changes nothing. Otherwise, setting a ViewStub to VISIBLE (0) inflates it,
        // which runs the inflate listener and attaches the new-photo click handler.
        if (!((Collection) list).isEmpty()) {
            ViewStub viewStub = (ViewStub) getView().findViewById(R.id.new_photo_viewStub);
            Intrinsics.checkExpressionValueIsNotNull(viewStub, StringDecryptor.decrypt(""));
            viewStub.setVisibility(0);
            String format;
            int size = list.size();
            // The title uses one string resource for more than one new photo and another for
            // exactly one, with the count formatted in, for example 5 for five items.
            if (size > 1) {
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                Context context = getContext();
                if (context == null) {
                    // A detached fragment has no context, so this throws a NullPointerException
                    // before any view is changed.
                    Intrinsics.throwNpe();
                }
                String string = context.getString(com.belsaren.quanodor.free.lenovo.R.string.k5);
                Intrinsics.checkExpressionValueIsNotNull((Object) string, StringDecryptor.decrypt(""));
                Object[] objArr = new Object[]{Integer.valueOf(size)};
                format = String.format(string, Arrays.copyOf(objArr, objArr.length));
                Intrinsics.checkExpressionValueIsNotNull((Object) format, StringDecryptor.decrypt(""));
            } else {
                StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
                Context context = getContext();
                if (context == null) {
                    Intrinsics.throwNpe();
                }
                String string2 = context.getString(com.belsaren.quanodor.free.lenovo.R.string.k6);
                Intrinsics.checkExpressionValueIsNotNull((Object) string2, StringDecryptor.decrypt(""));
                Object[] objArr2 = new Object[]{Integer.valueOf(size)};
                format = String.format(string2, Arrays.copyOf(objArr2, objArr2.length));
                Intrinsics.checkExpressionValueIsNotNull((Object) format, StringDecryptor.decrypt(""));
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Thumbnails and the title are only set while the hosting activity is neither
                // destroyed nor finishing.
                if (!activity.isDestroyed()) {
                    activity = getActivity();
                    if (activity != null) {
                        if (!activity.isFinishing()) {
                            RequestBuilder load;
                            // With two or more items, the first two paths load into newphoto1 and
                            // newphoto2; with exactly one, it goes into newphoto2. Memory caching
                            // is skipped for these loads.
                            if (list.size() > 1) {
                                Context context2 = getContext();
                                if (context2 != null) {
                                    load = Glide.with(context2).load(((MediaItem2) list.get(0)).getPath());
                                    ((RequestBuilder) load.skipMemoryCache(true)).into((ImageView) getCachedView(R.id.newphoto1));
                                    load = Glide.with(context2).load(((MediaItem2) list.get(1)).getPath());
                                    ((RequestBuilder) load.skipMemoryCache(true)).into((ImageView) getCachedView(R.id.newphoto2));
                                }
                            } else if (list.size() == 1) {
                                Context context3 = getContext();
                                if (context3 != null) {
                                    load = Glide.with(context3).load(((MediaItem2) list.get(0)).getPath());
                                    ((RequestBuilder) load.skipMemoryCache(true)).into((ImageView) getCachedView(R.id.newphoto2));
                                }
                            }
                            TextView textView = (TextView) getCachedView(R.id.newphoto_title);
                            Intrinsics.checkExpressionValueIsNotNull(textView, StringDecryptor.decrypt(""));
                            textView.setText(format);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void clearList() {
        // Hides the new-photo layout either when the stub has already been replaced by its
        // inflated layout, so findViewById no longer finds it, or when the layout itself is found.
        // GONE is 8.
        if (((ViewStub) getView().findViewById(R.id.new_photo_viewStub)) == null || ((FrameLayout) getCachedView(R.id.new_photo_layout)) != null) {
            FrameLayout frameLayout = (FrameLayout) getCachedView(R.id.new_photo_layout);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout, StringDecryptor.decrypt(""));
            frameLayout.setVisibility(8);
        }
    }

    @Override
    public void onResult(Marker marker) {
        // The result delivered here is taken as the presenter.
        setPresenter(marker);
    }

    public void setPresenter(Marker marker) {
        if (marker == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        // The marker must be a GridPresenter; any other type fails this cast with
        // ClassCastException.
        this.presenter = (PhotoGridContract.GridPresenter) marker;
    }

    public final void setScrollPosition(int i) {
        this.scrollPosition = Integer.valueOf(i);
    }

    public final void setScaleType(ImageView.ScaleType scaleType) {
        Intrinsics.checkParameterIsNotNull(scaleType, StringDecryptor.decrypt(""));
        this.scaleType = scaleType;
    }

    public final void setBottomSheet(PopupView sheetView) {
        this.bottomSheet = sheetView;
    }

    @Override
    public void showItems(List<? extends Object> list) {
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        // The stored flag defaults to false when it has never been written. Only while it is
        // false, and the source tag matches, does the add button, placeholder and banner guide
        // behaviour apply.
        boolean prefFlag = PreferenceUtils.getBoolean(StringDecryptor.decrypt(""), false);
        if (!prefFlag && Intrinsics.areEqual((Object) this.sourceTag, (Object) StringDecryptor.decrypt(""))) {
            PhotoListAdapter adapter = getAdapter();
            if (adapter != null) {
                adapter.enableAddButton();
            }
        }
        // Three outcomes. A non-empty list replaces the adapter contents. An empty list under the
        // flag-and-tag condition shows a single CounterId placeholder built from a drawable. Any
        // other empty list clears the adapter and shows the no-photo layout.
        if (!((Collection) list).isEmpty()) {
            PhotoListAdapter adapter2 = getAdapter();
            if (adapter2 != null) {
                adapter2.setItems(list);
                Unit unit = Unit.INSTANCE;
            }
        } else if (!prefFlag && Intrinsics.areEqual((Object) this.sourceTag, (Object) StringDecryptor.decrypt(""))) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new CounterId(com.belsaren.quanodor.free.lenovo.R.drawable.a3c));
            PhotoListAdapter adapter3 = getAdapter();
            if (adapter3 != null) {
                adapter3.setItems((List) arrayList);
                Unit unit2 = Unit.INSTANCE;
            }
        } else {
            PhotoListAdapter adapter4 = getAdapter();
            if (adapter4 != null) {
                adapter4.setItems(CollectionsKt.emptyList());
            }
            showNoPhotoLayout();
            Unit unit3 = Unit.INSTANCE;
        }
        ((RecyclerView) getCachedView(R.id.recyclerView)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                PhotoGridFragment.reportVisibleRangeOf(PhotoGridFragment.this);
            }
        }, 500L);
        if (!prefFlag && Intrinsics.areEqual((Object) this.sourceTag, (Object) StringDecryptor.decrypt(""))) {
            ((RecyclerView) getCachedView(R.id.recyclerView)).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    PhotoGridFragment fragment = PhotoGridFragment.this;
                    Context context = fragment.getContext();
                    PhotoListAdapter adapter = PhotoGridFragment.adapterOf(PhotoGridFragment.this);
                    PopupView showBannerGuide = GuideTips.showBannerGuide(context, adapter != null ? adapter.getHeaderView() : null);
                    fragment.setBottomSheet(showBannerGuide);
                }
            }, 10L);
        }
    }

    @Override
    public void onViewSwiped(View view, int i) {
        PhotoListAdapter adapter = getAdapter();
        Object item = adapter != null ? adapter.getItem(i) : null;
        if (item != null) {
            PhotoGridContract.GridPresenter gridPresenter = this.presenter;
            if (gridPresenter != null) {
                gridPresenter.onItemClick(item);
            }
        }
    }

    @Override
    public boolean isEditable() {
        PopupView popupView = this.bottomSheet;
        if (popupView != null && popupView.isShown()) {
            popupView.dismiss();
            EventReporter3.reportEventEight(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null);
            return false;
        }
        PhotoGridContract.GridPresenter gridPresenter = this.presenter;
        if (gridPresenter != null) {
            if (gridPresenter == null) {
                Intrinsics.throwNpe();
            }
            return gridPresenter.onBackPressed();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is reset before the presenter is destroyed and cleared. Afterwards
        // presenterOf returns null, so pending scroll and click callbacks return early.
        PhotoListAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.reset();
        }
        PhotoGridContract.GridPresenter gridPresenter = this.presenter;
        if (gridPresenter != null) {
            gridPresenter.onDestroy();
        }
        this.presenter = (PhotoGridContract.GridPresenter) null;
    }

    private final void showNoPhotoLayout() {
        LinearLayout linearLayout = (LinearLayout) getCachedView(R.id.no_photo_layout);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, StringDecryptor.decrypt(""));
        linearLayout.setVisibility(0);
    }

    /**
     * Looks a view up by id in the current fragment view and caches the result. Returns null when
     * there is no view. A null lookup is stored, but because a null entry reads as a miss, it is
     * searched again on the next call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public boolean canDrag(View view, int i) {
        // Dragging is never allowed from this grid.
        return false;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views cached for the destroyed view hierarchy are dropped, so a recreated view does not
        // get stale references.
        clearViewCache();
    }
}
