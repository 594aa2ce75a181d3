package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class StoryActivitiesManagerKt {
    private static boolean shown;
    private static final String PREF_KEY_LAST_SHOWN = StringDecryptor.decrypt("");
    private static final String PREF_KEY_COUNT = StringDecryptor.decrypt("");
    private static final String PREF_KEY_DATE = StringDecryptor.decrypt("");
    static final cfp[] $$delegatedProperties = {(cfp) cel.a(new ceh(cel.a(StoryActivitiesManagerKt.class, StringDecryptor.decrypt("")),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))),
            (cfp) cel.a(new ceh(cel.a(StoryActivitiesManagerKt.class, StringDecryptor.decrypt("")), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};
    private static final bzi scopeDelegate = bzj.a((ccu) GlobalScopeProvider.INSTANCE);
    private static final bzi prefsDelegate = bzj.a((ccu) DefaultPrefsProvider.INSTANCE);

    public static final int access$dayOfMonth(long j) {
        return dayOfMonth(j);
    }

    public static final SharedPreferences getPrefs() {
        return getPrefsHolder();
    }

    public static final void access$setShown(boolean shown) {
        StoryActivitiesManagerKt.shown = shown;
    }

    private static final int dayOfMonth(long j) {
        Calendar instance = Calendar.getInstance();
        if (instance != null) {
            instance.setTimeInMillis(j);
            return instance.get(5);
        }
        return 0;
    }

    private static final CoroutineScope getScope() {
        bzi lazy = scopeDelegate;
        cfp kProperty = $$delegatedProperties[0];
        return (CoroutineScope) lazy.a();
    }

    public static final boolean handleDeepLink(Context context, String str) {
        cdz.b(context, StringDecryptor.decrypt(""));
        cdz.b(str, StringDecryptor.decrypt(""));
        if (!cgh.a(str, StringDecryptor.decrypt(""), false, 2, null)) {
            return false;
        }
        Uri parse = Uri.parse(str);
        cdz.a(parse, StringDecryptor.decrypt(""));
        String queryParameter = parse.getQueryParameter(StringDecryptor.decrypt(""));
        String queryParameter2 = parse.getQueryParameter(StringDecryptor.decrypt(""));
        String queryParameter3 = parse.getQueryParameter(StringDecryptor.decrypt(""));
        String queryParameter4 = parse.getQueryParameter(StringDecryptor.decrypt(""));
        String queryParameter5 = parse.getQueryParameter(StringDecryptor.decrypt(""));
        String message = queryParameter + StringDecryptor.decrypt("") + queryParameter2 + " " + queryParameter5;
        defPackage.ActionLauncher.INSTANCE.create(StringDecryptor.decrypt("")).setMessage(message).setTitle(queryParameter3).setExtra(queryParameter4).start(context);
        EventLogger.logWithEight(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null, null, null, null, 252, null);
        return true;
    }

    private static final SharedPreferences getPrefsHolder() {
        bzi lazy = prefsDelegate;
        cfp kProperty = $$delegatedProperties[1];
        return (SharedPreferences) lazy.a();
    }

    public static final void show(FragmentActivity fragmentActivity, long j, boolean z, String str) {
        cdz.b(fragmentActivity, StringDecryptor.decrypt(""));
        checkAndShow(fragmentActivity, j, z, str);
    }

    private static final void checkAndShow(FragmentActivity fragmentActivity, long j, boolean z, String str) {
        kotlinx.coroutines.d.a(getScope(), (cbr) kotlinx.coroutines.av.b(), null, (cdg) new ShowAgreementCoroutine(j, z, str, fragmentActivity, null), 2, null);
    }

    @ccc(b = "StoryActivitiesManager.kt", c = {}, d = "invokeSuspend", e = "")
    private static final class ShowAgreementCoroutine extends cch implements cdg {
        int label;
        final long $userId;
        final FragmentActivity $activity;
        final String $source;
        final boolean force;
        private CoroutineScope p$;

        ShowAgreementCoroutine(long j, boolean z, String str, FragmentActivity fragmentActivity, cbo continuation) {
            super(2, continuation);
            this.$userId = j;
            this.force = z;
            this.$source = str;
            this.$activity = fragmentActivity;
        }

        @Override
        public final cbo<bzv> a(Object obj, cbo<?> continuation) {
            cdz.b(continuation, StringDecryptor.decrypt(""));
            ShowAgreementCoroutine showAgreementCoroutine = new ShowAgreementCoroutine(this.$userId, this.force, this.$source, this.$activity, continuation);
            showAgreementCoroutine.p$ = (CoroutineScope) obj;
            return (cbo<bzv>) (cbo) showAgreementCoroutine;
        }

        @Override
        public final Object a(Object obj, Object obj2) {
            return ((ShowAgreementCoroutine) (Object) a(obj, (cbo) obj2)).a(bzv.a);
        }

        @Override
        public final Object a(Object obj) {
            cbu.a();
            if (this.label != 0) {
                throw new IllegalStateException(StringDecryptor.decrypt(""));
            }
            bzp.a(obj);
            CoroutineScope coroutineScope = this.p$;
            // Only for the requested user and while the feature is enabled
            final String userId = UserInfoCache.getUserId();
            if (!cdz.a((Object) userId, (Object) String.valueOf(this.$userId))) {
                return bzv.a;
            }
            if (!UserInfoCache.isEnabled()) {
                return bzv.a;
            }
            boolean z = this.force;
            int intValue = 0;
            if (z && StoryActivitiesManagerKt.getPrefs().getBoolean(userId + StringDecryptor.decrypt(""), false)) {
                return bzv.a;
            }
            long lastSyncTime = UserInfoCache.getLastSyncTime();
            long expireTime = UserInfoCache.getExpireTime();
            long currentTimeMillis = System.currentTimeMillis();
            if (lastSyncTime <= currentTimeMillis && expireTime >= currentTimeMillis) {
                if (!this.force) {
                    // Stored as "<last shown time>-<times shown>"; limits shows per day and the gap in hours
                    String string = StoryActivitiesManagerKt.getPrefs().getString(StringDecryptor.decrypt(""), "");
                    int retryCount = UserInfoCache.getRetryCount();
                    if (retryCount <= 0) {
                        return bzv.a;
                    }
                    CharSequence charSequence = (CharSequence) string;
                    if (charSequence != null && !cgh.a(charSequence)) {
                        List list = cgh.b(charSequence, new String[]{StringDecryptor.decrypt("")}, false, 0, 6, null);
                        long parseLong = Long.parseLong((String) list.get(0));
                        intValue = Integer.parseInt((String) list.get(1));
                        int lastDay = StoryActivitiesManagerKt.access$dayOfMonth(parseLong);
                        int today = StoryActivitiesManagerKt.access$dayOfMonth(currentTimeMillis);
                        if (today < lastDay) {
                            return bzv.a;
                        }
                        if (today == lastDay && intValue >= retryCount) {
                            return bzv.a;
                        }
                        if ((Math.abs(currentTimeMillis - parseLong) / 1000) / 60 / 60 < UserInfoCache.getLaunchCount()) {
                            return bzv.a;
                        }
                    }
                    StoryActivitiesManagerKt.getPrefs().edit()
                            .putString(StringDecryptor.decrypt(""), currentTimeMillis + "-" + (intValue + 1))
                            .apply();
                }
                AgreementDialog agreementDialog = new AgreementDialog();
                final class ConfirmAction extends cea implements ccu {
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
                        return bzv.a;
                    }
                }
                agreementDialog.setOnConfirm((ccu) new ConfirmAction());
                agreementDialog.setSource(this.$source);
                agreementDialog.show(this.$activity.getSupportFragmentManager(), StringDecryptor.decrypt(""));
                String eventName = StringDecryptor.decrypt("");
                String eventType = StringDecryptor.decrypt("");
                EventLogger.logWithEight(eventName, null, null, StringDecryptor.decrypt(""), null, eventType, null, this.$source, 86, null);
                return bzv.a;
            }
            return bzv.a;
        }
    }
}
