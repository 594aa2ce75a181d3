/*
 * Singleton that keeps the application Context and an EventLogger2. init must run before syncFlag,
 * because syncFlag passes the stored context to BillingManager2.isPremium and pushes the result
 * into CachedFlagHolder.
 */
package quanodor;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class AppContextHolder7 {
    private static Context appContext;
    private static EventLogger2 delegate;
    /**
     * Only the static initializer assigns this, and it sets false.
     */
    private static final boolean debugEnabled;
    public static final AppContextHolder7 INSTANCE = new AppContextHolder7();

    private AppContextHolder7() {
    }

    public final EventLogger2 getDelegate() {
        return delegate;
    }

    public final boolean isDebugEnabled() {
        return debugEnabled;
    }

    static {
        debugEnabled = false;
    }

    /**
     * Both arguments pass an Intrinsics null check before any field changes, so a rejected call
     * leaves the old pair in place. A later successful call replaces the earlier pair.
     */
    public final void init(Context context, EventLogger2 delegate) {
        Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNull(delegate, StringDecryptor.decrypt(""));
        AppContextHolder7.appContext = context;
        AppContextHolder7.delegate = delegate;
    }

    /**
     * Overwrites CachedFlagHolder's stored value, so its next isEnabled returns this fresh answer
     * and does not ask BillingManager2 again.
     */
    public final void syncFlag() {
        CachedFlagHolder.INSTANCE.setEnabled(BillingManager2.isPremium(appContext));
    }
}
