/*
 * Shows a subscription screen with an HTML policy line and a list of privilege items, and logs
 * events using four strings from the launching intent. Companion.start() puts four extras on the
 * intent. Four Lazy fields each read one extra on first access and cache it, and the accessors
 * onFinished, isReady, getPageName and getActionName return those cached values to onCreate,
 * onKeyDown and the back button's listener. setupViews builds the views once from resources and
 * fetches them through _$_findCachedViewById, which keeps an id-to-view map for this activity.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import quanodor.BaseActivity;
import quanodor.ClickThrottle;
import quanodor.EventLogger;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import quanodor.PrivilegeAdapter;
import quanodor.PrivilegeItem;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.StringCompanionObject;
import quanodor.StringDecryptor;

public final class SubscribeActivity3 extends BaseActivity {

    /**
     * Kotlin delegate metadata with one entry per Lazy field. The accessors read index 0 for
     * sourceLazy, 1 for categoryLazy, 2 for pageLazy and 3 for actionLazy, so the order must
     * match.
     */
    static final KProperty[] propertyDelegates = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity3.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""))), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity3.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""))), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity3.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""))), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeActivity3.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};

    /**
     * Holder of start(); the null argument only selects the public constructor.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Created on the first lookup; maps a view id to the View found for it.
     */
    private HashMap _$_findViewCache;

    /**
     * LazyKt.lazy defaults to synchronized mode, so each loader runs at most once and its result,
     * null included, is cached.
     */
    private final Lazy<String> sourceLazy = LazyKt.lazy(new SourceLoader());

    private final Lazy<String> categoryLazy = LazyKt.lazy(new CategoryLoader());
    private final Lazy<String> pageLazy = LazyKt.lazy(new PageLoader());
    private final Lazy<String> actionLazy = LazyKt.lazy(new ActionLoader());
    private PrivilegeAdapter privilegeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_already;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are wired before the open event is logged. The log call reads all four lazies
        // (page, source, category, action), which forces each intent extra to load here.
        setupViews();
        EventLogger.logGuardedSix(
                getPageName(),
                onFinished(),
                isReady(),
                getActionName(),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
    }

    private final void setupViews() {
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String string = getString(R.string.subscribe);
        // Each checkExpressionValueIsNotNull in this method throws IllegalStateException on a null
        // value, so a missing view or resource fails here at once.
        Intrinsics.checkExpressionValueIsNotNull(string, StringDecryptor.decrypt(""));
        Object[] objArr = new Object[2];
        objArr[0] = StringDecryptor.decrypt("");
        objArr[1] = StringDecryptor.decrypt("");
        // The subscribe string takes two format arguments; Arrays.copyOf passes them as a fresh
        // varargs array.
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkExpressionValueIsNotNull(format, StringDecryptor.decrypt(""));
        // The flags overload exists from API 24; 63 is Html.FROM_HTML_MODE_COMPACT, which
        // separates block elements with single line breaks. Older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= 24) {
            TextView tvPolicy = (TextView) _$_findCachedViewById(R.id.tvPolicy);
            Intrinsics.checkExpressionValueIsNotNull(tvPolicy, StringDecryptor.decrypt(""));
            tvPolicy.setText(Html.fromHtml(format, 63));
        } else {
            TextView tvPolicy2 = (TextView) _$_findCachedViewById(R.id.tvPolicy);
            Intrinsics.checkExpressionValueIsNotNull(tvPolicy2, StringDecryptor.decrypt(""));
            tvPolicy2.setText(Html.fromHtml(format));
        }
        TextView tvPolicy3 = (TextView) _$_findCachedViewById(R.id.tvPolicy);
        Intrinsics.checkExpressionValueIsNotNull(tvPolicy3, StringDecryptor.decrypt(""));
        // Lets links in the parsed HTML respond to taps.
        tvPolicy3.setMovementMethod(LinkMovementMethod.getInstance());
        String[] stringArray = getResources().getStringArray(R.array.subscribe_privilege_content);
        TypedArray obtainTypedArray = getResources().obtainTypedArray(R.array.subscribe_privilege_icon);
        List arrayList = new ArrayList();
        Intrinsics.checkExpressionValueIsNotNull(stringArray, StringDecryptor.decrypt(""));
        // Items are built only when there is at least one string and the icon array has the same
        // length. For example, 3 strings with 3 icons give 3 items, while 3 strings with 2 icons
        // give an empty list.
        if ((stringArray.length != 0) && stringArray.length == obtainTypedArray.length()) {
            int i = 0;
            for (int length = stringArray.length; i < length; i++) {
                // -1 becomes the icon id when an entry is not a resource reference.
                arrayList.add(new PrivilegeItem(obtainTypedArray.getResourceId(i, -1), stringArray[i]));
            }
        }
        // A TypedArray must be recycled once read and not used afterwards.
        obtainTypedArray.recycle();
        RecyclerView rvPrivileges = (RecyclerView) _$_findCachedViewById(R.id.rvPrivileges);
        Intrinsics.checkExpressionValueIsNotNull(rvPrivileges, StringDecryptor.decrypt(""));
        rvPrivileges.setLayoutManager(new LinearLayoutManager(this));
        this.privilegeAdapter = new PrivilegeAdapter(arrayList);
        PrivilegeAdapter privilegeAdapter2 = this.privilegeAdapter;
        // privilegeAdapter was just assigned, so this check always passes; the index is set before
        // the adapter is attached to the list.
        if (privilegeAdapter2 != null) {
            privilegeAdapter2.setSelectedIndex(1);
        }
        RecyclerView rvPrivileges2 = (RecyclerView) _$_findCachedViewById(R.id.rvPrivileges);
        Intrinsics.checkExpressionValueIsNotNull(rvPrivileges2, StringDecryptor.decrypt(""));
        rvPrivileges2.setAdapter(this.privilegeAdapter);
        ((ImageView) _$_findCachedViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Throttled like the other taps. It logs page, source, category and action with
                // the same fixed trailing arguments as onKeyDown, then closes the screen.
                if (ClickThrottle.allowClick()) {
                    String pageName = SubscribeActivity3.getPageName(SubscribeActivity3.this);
                    String actionName = SubscribeActivity3.getActionName(SubscribeActivity3.this);
                    EventLogger.logFull(
                            pageName,
                            SubscribeActivity3.getSourceName(SubscribeActivity3.this),
                            SubscribeActivity3.getCategoryName(SubscribeActivity3.this),
                            actionName,
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            8064,
                            null);
                    SubscribeActivity3.this.finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 3 and 4 are KeyEvent.KEYCODE_HOME and KEYCODE_BACK. Both log the same event, and the key
        // still goes to super, so back keeps its normal handling.
        switch (i) {
            case 3:
                String pageName = getPageName();
                String actionName = getActionName();
                EventLogger.logFull(
                        pageName,
                        onFinished(),
                        isReady(),
                        actionName,
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        8064,
                        null);
                break;
            case 4:
                String pageName2 = getPageName();
                String actionName2 = getActionName();
                EventLogger.logFull(
                        pageName2,
                        onFinished(),
                        isReady(),
                        actionName2,
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        8064,
                        null);
                break;
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Returns the cached sourceLazy value, read from the intent on the first call; null if the
     * extra is absent.
     */
    private final String onFinished() {
        Lazy lazy = this.sourceLazy;
        KProperty kProperty = propertyDelegates[0];
        return (String) lazy.getValue();
    }

    /**
     * Returns the cached categoryLazy value; null if the extra is absent.
     */
    private final String isReady() {
        Lazy lazy = this.categoryLazy;
        KProperty kProperty = propertyDelegates[1];
        return (String) lazy.getValue();
    }

    /**
     * Returns the cached pageLazy value; null if the extra is absent.
     */
    private final String getPageName() {
        Lazy lazy = this.pageLazy;
        KProperty kProperty = propertyDelegates[2];
        return (String) lazy.getValue();
    }

    /**
     * Returns the cached actionLazy value; null if the extra is absent.
     */
    private final String getActionName() {
        Lazy lazy = this.actionLazy;
        KProperty kProperty = propertyDelegates[3];
        return (String) lazy.getValue();
    }

    /**
     * Reads one string extra from the current intent and returns null when there is no intent or
     * no such extra; sourceLazy runs it at most once.
     */
    private final class SourceLoader extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return load();
        }

        public final String load() {
            Intent intent = SubscribeActivity3.this.getIntent();
            if (intent != null) {
                return intent.getStringExtra(StringDecryptor.decrypt(""));
            }
            return null;
        }

        /**
         * super(0) declares the lambda's arity, since Function0 takes no arguments.
         */
        SourceLoader() {
            super(0);
        }
    }

    /**
     * Same as SourceLoader, with its own extra key, for categoryLazy.
     */
    private final class CategoryLoader extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return load();
        }

        public final String load() {
            Intent intent = SubscribeActivity3.this.getIntent();
            if (intent != null) {
                return intent.getStringExtra(StringDecryptor.decrypt(""));
            }
            return null;
        }

        CategoryLoader() {
            super(0);
        }
    }

    /**
     * Same as SourceLoader, with its own extra key, for pageLazy.
     */
    private final class PageLoader extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return load();
        }

        public final String load() {
            Intent intent = SubscribeActivity3.this.getIntent();
            if (intent != null) {
                return intent.getStringExtra(StringDecryptor.decrypt(""));
            }
            return null;
        }

        PageLoader() {
            super(0);
        }
    }

    /**
     * Same as SourceLoader, with its own extra key, for actionLazy.
     */
    private final class ActionLoader extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return load();
        }

        public final String load() {
            Intent intent = SubscribeActivity3.this.getIntent();
            if (intent != null) {
                return intent.getStringExtra(StringDecryptor.decrypt(""));
            }
            return null;
        }

        ActionLoader() {
            super(0);
        }
    }

    /**
     * These public static bridges let the anonymous back-button listener reach the private
     * accessors.
     */
    public static final String getPageName(SubscribeActivity3 $this$pageName) {
        return $this$pageName.getPageName();
    }

    public static final String getActionName(SubscribeActivity3 $this$actionName) {
        return $this$actionName.getActionName();
    }

    public static final String getSourceName(SubscribeActivity3 $this$pageSrcName) {
        return $this$pageSrcName.onFinished();
    }

    public static final String getCategoryName(SubscribeActivity3 $this$pageCategory) {
        return $this$pageCategory.isReady();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object $constructor_marker) {
            this();
        }

        /**
         * Default-argument helper: bit 4 in i replaces str2 with null and bit 16 replaces str4
         * with "". For example, i = 20 applies both, and i = 0 passes every value through.
         */
        public static void startDefault(Companion companion, Context context, String str, String str2, String str3, String str4, int i, Object obj) {
            companion.start(context, str, (i & 4) != 0 ? null : str2, str3, (i & 16) != 0 ? "" : str4);
        }

        /**
         * context, id and categoryID must be non-null, or checkParameterIsNotNull throws; page and
         * pageSrcName may be null and are stored as they are, each under its own extra key.
         */
        public final void start(Context context, String page, String pageSrcName, String id, String categoryID) {
            Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(id, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(categoryID, StringDecryptor.decrypt(""));
            Intent intent = new Intent(context, SubscribeActivity3.class);
            intent.putExtra(StringDecryptor.decrypt(""), page);
            intent.putExtra(StringDecryptor.decrypt(""), pageSrcName);
            intent.putExtra(StringDecryptor.decrypt(""), id);
            intent.putExtra(StringDecryptor.decrypt(""), categoryID);
            // No intent flags are added, so from an Activity context the new screen joins the
            // caller's task.
            context.startActivity(intent);
        }
    }

    /**
     * A view found once is served from the map on later calls. An id that finds nothing is stored
     * as null, so it is looked up again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
