/*
 * Keeps one process-wide loading overlay and moves it between activities. Companion.obtain creates
 * the single instance from the application context with double-checked locking, and the
 * constructor builds the overlay at once. The overlay is an outer LinearLayout holding a box sized
 * dpToPx(114) on each side, with a ProgressBar above a text label. attachTo puts the view into the
 * container that the activity window's decor view finds by a fixed id, first detaching it from any
 * old parent, and detachFrom removes it. Both read the view through loadingViewRef and do nothing
 * when it yields null.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class LoadingManager {
    /**
     * Built once in the static block; the getters read entries 0, 2 and 3, but the values they
     * return come from the Lazy fields alone.
     */
    static final KProperty[] lazyProperties;
    /**
     * Volatile, so the unsynchronized first read in Companion.obtain sees a fully constructed
     * manager published by another thread.
     */
    private static volatile LoadingManager instance;
    private final List<View> attachedViews;
    private final SoftReference<Context> contextRef;
    private final Lazy inflaterDelegate;
    /**
     * Set once in the constructor to the lazily built overlay; attachTo and detachFrom reach the
     * view only through it.
     */
    private SoftReference<View> loadingViewRef;
    private final Lazy loadingViewDelegate;
    private final Lazy matchParamsDelegate;
    private Function0<Unit> onHideCallback;
    private Function0<Unit> onShowCallback;
    private final Lazy wrapParamsDelegate;
    public static final Companion Companion = new Companion(null);
    private final int cacheLimit = 10;

    /**
     * Deferred builder for the overlay that captures the construction context and calls the
     * enclosing manager's buildLoadingView when loadingViewDelegate is first read.
     */
    final class LoadingViewProvider extends Lambda<View> implements Function0<View> {
        final Context context;

        LoadingViewProvider(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public final View invoke() {
            return buildLoadingView(this.context);
        }
    }

    static {
        lazyProperties = new KProperty[]{
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoadingManager.class), StringCipher.decrypt(""), StringCipher.decrypt(""))),
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoadingManager.class), StringCipher.decrypt(""), StringCipher.decrypt(""))),
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoadingManager.class), StringCipher.decrypt(""), StringCipher.decrypt(""))),
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(LoadingManager.class), StringCipher.decrypt(""), StringCipher.decrypt("")))};
    }

    /**
     * Called by obtain with the application context, so every view and inflater here is tied to
     * that context.
     */
    public LoadingManager(Context context) {
        Intrinsics.checkNotNullParameter(context, StringCipher.decrypt(""));
        this.contextRef = new SoftReference<>(context);
        this.loadingViewDelegate = LazyKt.lazy(new LoadingViewProvider(context));
        this.inflaterDelegate = LazyKt.lazy(new InflaterProvider(context));
        this.matchParamsDelegate = LazyKt.lazy(MatchParamsProvider.instance);
        this.wrapParamsDelegate = LazyKt.lazy(WrapParamsProvider.instance);
        this.attachedViews = new ArrayList<>();
        // Forces loadingViewDelegate immediately. buildLoadingView reads wrapParamsDelegate, so
        // that delegate has to be assigned before this line.
        this.loadingViewRef = new SoftReference<>(getLoadingView());
    }

    public final void attachTo(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringCipher.decrypt(""));
        View view = this.loadingViewRef.get();
        if (view != null) {
            Intrinsics.checkNotNullExpressionValue(view, StringCipher.decrypt(""));
            // A view can have only one parent, so it is removed from the previous host's container
            // before being added here; a parent that is not a ViewGroup is treated as no parent.
            ViewParent parent = view.getParent();
            if (!(parent instanceof ViewGroup)) {
                parent = null;
            }
            ViewGroup viewGroup = (ViewGroup) parent;
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
            // The view is added as the last child of the container found by that id, using the
            // single params object cached by getMatchParams on every attach.
            Window window = activity.getWindow();
            Intrinsics.checkNotNullExpressionValue(window, StringCipher.decrypt(""));
            ((ViewGroup) window.getDecorView().findViewById(16908290)).addView(view, getMatchParams());
            Function0<Unit> function0 = this.onShowCallback;
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    public final void detachFrom(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringCipher.decrypt(""));
        View view = this.loadingViewRef.get();
        if (view != null) {
            // Removal targets only this activity's container; if the overlay sits in another
            // activity's container, it stays there, because removeView ignores a view that is not
            // its child.
            Window window = activity.getWindow();
            Intrinsics.checkNotNullExpressionValue(window, StringCipher.decrypt(""));
            ((ViewGroup) window.getDecorView().findViewById(16908290)).removeView(view);
            Function0<Unit> function0 = this.onHideCallback;
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    /**
     * Builds the whole overlay in code with no layout resource: the ProgressBar is sized
     * dpToPx(48) square, and the label sits below it with the shared wrap params.
     */
    private final View buildLoadingView(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        // The tint calls are made only from API 21, so older devices keep the default ProgressBar
        // look.
        if (Build.VERSION.SDK_INT >= 21) {
            progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        }
        TextView textView = new TextView(context);
        textView.setText(context.getString(R.string.loading));
        textView.setTextSize(spToPx(context, 8.0f));
        textView.setPadding(0, dpToPx(context, 6.0f), 0, 0);
        textView.setTextColor(-1);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(17);
        linearLayout.setBackgroundColor(Color.parseColor(StringCipher.decrypt("")));
        linearLayout.addView(progressBar, dpToPx(context, 48.0f), dpToPx(context, 48.0f));
        linearLayout.addView(textView, getWrapParams());
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setGravity(17);
        linearLayout2.setBackgroundColor(0);
        linearLayout2.addView(linearLayout, dpToPx(context, 114.0f), dpToPx(context, 114.0f));
        return linearLayout2;
    }

    /**
     * Converts through TypedValue.applyDimension with unit code 1, then the int cast truncates
     * toward zero, so 10.5 becomes 10.
     */
    private final int dpToPx(Context context, float f) {
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, StringCipher.decrypt(""));
        return (int) TypedValue.applyDimension(1, f, resources.getDisplayMetrics());
    }

    /**
     * Uses unit code 2 and returns the float unrounded, unlike dpToPx.
     */
    private final float spToPx(Context context, float f) {
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, StringCipher.decrypt(""));
        return TypedValue.applyDimension(2, f, resources.getDisplayMetrics());
    }

    /**
     * The first call runs LoadingViewProvider; later calls return the same view.
     */
    private final View getLoadingView() {
        Lazy lazy = this.loadingViewDelegate;
        KProperty kProperty = lazyProperties[0];
        return (View) lazy.getValue();
    }

    /**
     * One params instance is created on first use and shared by every attachTo call.
     */
    private final LinearLayout.LayoutParams getMatchParams() {
        Lazy lazy = this.matchParamsDelegate;
        KProperty kProperty = lazyProperties[2];
        return (LinearLayout.LayoutParams) lazy.getValue();
    }

    /**
     * One instance, created on first use, is shared by every label this manager builds.
     */
    private final LinearLayout.LayoutParams getWrapParams() {
        Lazy lazy = this.wrapParamsDelegate;
        KProperty kProperty = lazyProperties[3];
        return (LinearLayout.LayoutParams) lazy.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The argument is ignored; this only delegates to the private constructor.
         */
        public Companion(Object defaultConstructorMarker) {
            this();
        }

        /**
         * The first read skips the lock once the instance exists. The second read inside the lock
         * stops two threads that both saw null from building two managers. Only the application
         * context is stored, so a passed activity is not held by the singleton. The first caller's
         * context decides the overlay's resources, and later contexts are used only for the null
         * check.
         */
        public final LoadingManager obtain(Context context) {
            Intrinsics.checkNotNullParameter(context, StringCipher.decrypt(""));
            LoadingManager loadingManager = LoadingManager.instance;
            if (loadingManager == null) {
                synchronized (this) {
                    loadingManager = LoadingManager.instance;
                    if (loadingManager == null) {
                        Context applicationContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, StringCipher.decrypt(""));
                        LoadingManager loadingManager2 = new LoadingManager(applicationContext);
                        LoadingManager.instance = loadingManager2;
                        loadingManager = loadingManager2;
                    }
                }
            }
            return loadingManager;
        }
    }
}
