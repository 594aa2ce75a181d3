/*
 * Decides whether to show an agreement dialog to the signed-in user, and handles one kind of deep
 * link. show launches a coroutine on the main dispatcher within a lazily created scope. That
 * coroutine checks the cached user, the enabled flag, a validity window and a stored per-day show
 * record in lazily opened preferences before it shows the dialog and logs an event. Confirming the
 * dialog either stores a per-user preference flag or sets the static shown flag, depending on the
 * flag passed to show.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class StoryActivitiesManagerKt {
    /**
     * Set to true through access$setShown when a dialog shown without the force flag is confirmed.
     */
    private static boolean shown;
    private static final String PREF_KEY_LAST_SHOWN = StringDecryptor.decrypt("");
    private static final String PREF_KEY_COUNT = StringDecryptor.decrypt("");
    private static final String PREF_KEY_DATE = StringDecryptor.decrypt("");
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinPackage(StoryActivitiesManagerKt.class, StringDecryptor.decrypt("")),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))),
            (KProperty) Reflection.property0(new PropertyReference0Impl(Reflection.getOrCreateKotlinPackage(StoryActivitiesManagerKt.class, StringDecryptor.decrypt("")), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};
    /**
     * Each Lazy builds its object only on first access, with Kotlin's default synchronized
     * initialisation, so the scope and the preferences are each created once for the class.
     */
    private static final Lazy scopeDelegate = LazyKt.lazy((Function0) GlobalScopeProvider.INSTANCE);
    private static final Lazy prefsDelegate = LazyKt.lazy((Function0) DefaultPrefsProvider.INSTANCE);

    /**
     * Accessor that lets the nested coroutine class call the private dayOfMonth helper.
     */
    public static final int access$dayOfMonth(long j) {
        return dayOfMonth(j);
    }

    public static final SharedPreferences getPrefs() {
        return getPrefsHolder();
    }

    public static final void access$setShown(boolean shown) {
        StoryActivitiesManagerKt.shown = shown;
    }

    /**
     * Returns the day of the month (Calendar field 5, DAY_OF_MONTH, from 1 to 31) of a millisecond
     * timestamp in the device's default time zone.
     */
    private static final int dayOfMonth(long j) {
        Calendar instance = Calendar.getInstance();
        if (instance != null) {
            instance.setTimeInMillis(j);
            return instance.get(5);
        }
        return 0;
    }

    private static final CoroutineScope getScope() {
        Lazy lazy = scopeDelegate;
        KProperty kProperty = $$delegatedProperties[0];
        return (CoroutineScope) lazy.getValue();
    }

    /**
     * Returns false and does nothing else when the link lacks the expected prefix; otherwise it
     * launches an action, logs an event and returns true. The non-null checks on both arguments
     * throw before any of this.
     */
    public static final boolean handleDeepLink(Context context, String str) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        if (!StringsKt.startsWith(str, StringDecryptor.decrypt(""), false)) {
            return false;
        }
        Uri parse = Uri.parse(str);
        Intrinsics.checkExpressionValueIsNotNull(parse, StringDecryptor.decrypt(""));
        // getQueryParameter returns null for an absent parameter, and string concatenation turns
        // that null into the text "null" inside the message.
        String queryParameter = parse.getQueryParameter(StringDecryptor.decrypt(""));
        String queryParameter2 = parse.getQueryParameter(StringDecryptor.decrypt(""));
        String queryParameter3 = parse.getQueryParameter(StringDecryptor.decrypt(""));
        String queryParameter4 = parse.getQueryParameter(StringDecryptor.decrypt(""));
        String queryParameter5 = parse.getQueryParameter(StringDecryptor.decrypt(""));
        // The message joins the first and second parameters with a separator, then a space and the
        // fifth; the third becomes the title and the fourth the extra.
        String message = queryParameter + StringDecryptor.decrypt("") + queryParameter2 + " " + queryParameter5;
        defPackage.ActionLauncher.INSTANCE.create(StringDecryptor.decrypt("")).setMessage(message).setTitle(queryParameter3).setExtra(queryParameter4).start(context);
        EventLogger.logWithEight(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, null, null, null, 252, null);
        return true;
    }

    private static final SharedPreferences getPrefsHolder() {
        Lazy lazy = prefsDelegate;
        KProperty kProperty = $$delegatedProperties[1];
        return (SharedPreferences) lazy.getValue();
    }

    /**
     * Public entry point: validates the activity, then queues the check as a coroutine and returns
     * without waiting; the dialog, if any, appears later on the main thread.
     */
    public static final void show(FragmentActivity fragmentActivity, long j, boolean z, String str) {
        Intrinsics.checkParameterIsNotNull(fragmentActivity, StringDecryptor.decrypt(""));
        checkAndShow(fragmentActivity, j, z, str);
    }

    private static final void checkAndShow(FragmentActivity fragmentActivity, long j, boolean z, String str) {
        // Dispatchers.Main is used because the coroutine works with the fragment manager and a
        // dialog, which Android requires on the main thread.
        BuildersKt.launch(getScope(), (CoroutineContext) Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) new ShowAgreementCoroutine(j, z, str, fragmentActivity, null));
    }

    @DebugMetadata(f = "StoryActivitiesManager.kt", l = {}, m = "invokeSuspend", c = "")
    private static final class ShowAgreementCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        int label;
        final long $userId;
        final FragmentActivity $activity;
        final String $source;
        final boolean force;
        private CoroutineScope p$;

        // Captures the user id, force flag, source and activity so create can copy them into a
        // fresh instance.
        ShowAgreementCoroutine(long j, boolean z, String str, FragmentActivity fragmentActivity, Continuation continuation) {
            super(2, continuation);
            this.$userId = j;
            this.force = z;
            this.$source = str;
            this.$activity = fragmentActivity;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            Intrinsics.checkParameterIsNotNull(continuation, StringDecryptor.decrypt(""));
            ShowAgreementCoroutine showAgreementCoroutine = new ShowAgreementCoroutine(this.$userId, this.force, this.$source, this.$activity, continuation);
            showAgreementCoroutine.p$ = (CoroutineScope) obj;
            return (Continuation<Unit>) (Continuation) showAgreementCoroutine;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ShowAgreementCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // A second resume of a body that has already run is rejected with
            // IllegalStateException.
            if (this.label != 0) {
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }
            // Rethrows if the coroutine was resumed with a failure result.
            ResultKt.throwOnFailure(obj);
            CoroutineScope coroutineScope = this.p$;
            // Only for the requested user and while the feature is enabled
            final String userId = UserInfoCache.getUserId();
            if (!Intrinsics.areEqual((Object) userId, (Object) String.valueOf(this.$userId))) {
                return Unit.INSTANCE;
            }
            if (!UserInfoCache.isEnabled()) {
                return Unit.INSTANCE;
            }
            boolean z = this.force;
            int intValue = 0;
            // With force set, the per-user flag (the user id plus a suffix) that ConfirmAction
            // writes stops the dialog from appearing again for that user once it has been
            // confirmed.
            if (z && StoryActivitiesManagerKt.getPrefs().getBoolean(userId + StringDecryptor.decrypt(""), false)) {
                return Unit.INSTANCE;
            }
            long lastSyncTime = UserInfoCache.getLastSyncTime();
            long expireTime = UserInfoCache.getExpireTime();
            long currentTimeMillis = System.currentTimeMillis();
            // The dialog is considered only while now lies between lastSyncTime and expireTime
            // inclusive; outside that window the coroutine ends without showing anything.
            if (lastSyncTime <= currentTimeMillis && expireTime >= currentTimeMillis) {
                // Forced shows skip the limits below and leave the stored record untouched.
                if (!this.force) {
                    // Stored as "<last shown time>-<times shown>"; limits shows per day and the gap in hours
                    String string = StoryActivitiesManagerKt.getPrefs().getString(StringDecryptor.decrypt(""), "");
                    int retryCount = UserInfoCache.getRetryCount();
                    // An allowed count of zero or less means a non-forced dialog is never shown.
                    if (retryCount <= 0) {
                        return Unit.INSTANCE;
                    }
                    CharSequence charSequence = (CharSequence) string;
                    // A missing or blank record means there was no earlier show, so the limits are
                    // skipped and intValue stays 0.
                    if (charSequence != null && !StringsKt.isBlank(charSequence)) {
                        List list = StringsKt.split(charSequence, new String[]{StringDecryptor.decrypt("")}, false, 0);
                        long parseLong = Long.parseLong((String) list.get(0));
                        intValue = Integer.parseInt((String) list.get(1));
                        int lastDay = StoryActivitiesManagerKt.access$dayOfMonth(parseLong);
                        int today = StoryActivitiesManagerKt.access$dayOfMonth(currentTimeMillis);
                        if (today < lastDay) {
                            return Unit.INSTANCE;
                        }
                        // On the same day, once the stored count reaches the allowed count no more
                        // shows happen; e.g. a count of 3 with retryCount 3 stops here.
                        if (today == lastDay && intValue >= retryCount) {
                            return Unit.INSTANCE;
                        }
                        // Integer division cuts the elapsed time to whole hours, e.g. 5,400,000 ms
                        // gives 5400 s, 90 min and then 1 hour; if getLaunchCount returns 2, that
                        // is too soon.
                        if ((Math.abs(currentTimeMillis - parseLong) / 1000) / 60 / 60 < UserInfoCache.getLaunchCount()) {
                            return Unit.INSTANCE;
                        }
                    }
                    // The record is written before the dialog is shown, so each launch counts even
                    // if the user never confirms; with no earlier record it holds the current time
                    // and 1.
                    StoryActivitiesManagerKt.getPrefs().edit()
                            .putString(StringDecryptor.decrypt(""), currentTimeMillis + "-" + (intValue + 1))
                            .apply();
                }
                AgreementDialog agreementDialog = new AgreementDialog();
                // Callback run when the user confirms; it captures userId and the outer
                // coroutine's force flag.
                final class ConfirmAction extends Lambda implements Function0 {
                    public final void onConfirm() {
                        if (ShowAgreementCoroutine.this.force) {
                            StoryActivitiesManagerKt.getPrefs().edit().putBoolean(userId + StringDecryptor.decrypt(""), true).apply();
                        } else {
                            StoryActivitiesManagerKt.access$setShown(true);
                        }
                    }

                    ConfirmAction() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        onConfirm();
                        return Unit.INSTANCE;
                    }
                }
                agreementDialog.setOnConfirm((Function0) new ConfirmAction());
                agreementDialog.setSource(this.$source);
                // Displayed through the support fragment manager of the activity passed to show;
                // an event carrying the source is logged right after.
                agreementDialog.show(this.$activity.getSupportFragmentManager(), StringDecryptor.decrypt(""));
                String eventName = StringDecryptor.decrypt("");
                String eventType = StringDecryptor.decrypt("");
                EventLogger.logWithEight(eventName, null, null, StringDecryptor.decrypt(""), null, eventType, null, this.$source, 86, null);
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
    }
}
