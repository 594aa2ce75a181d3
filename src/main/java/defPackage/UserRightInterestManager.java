/*
 * Decides whether the user holds a right and caches the answer in the static cachedVip. The rights
 * are a JSON array in preferences; hasUserRight and checkCachedVip read it on first use and mark
 * the cache true if any element's field matches a target value. refreshUserRightInterest refetches
 * the rights on the IO dispatcher in a lazily created scope and can only turn the cache on, while
 * clearCache deletes the stored array and forces the cache off.
 */
package defPackage;

import java.util.Iterator;

import org.json.JSONArray;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import quanodor.AppContext;
import kotlin.coroutines.jvm.internal.Boxing;
import quanodor.CachedFlagHolder;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;
import quanodor.SharedPrefsUtil;
import quanodor.StringDecryptor;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineStart;

/* compiled from: UserRightInterestManager.kt */
public final class UserRightInterestManager {
    /**
     * Tri-state: null means preferences have not been read yet; a true or false value is returned
     * without re-reading until clearCache or setCachedVip changes it.
     */
    private static Boolean cachedVip;
    public static final String prefsName = StringDecryptor.decrypt("");
    public static final String prefsKey = StringDecryptor.decrypt("");
    private static final String unusedKey = StringDecryptor.decrypt("");
    /**
     * Kotlin reflection metadata for the lazy property behind getScope.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinPackage(UserRightInterestManager.class, StringDecryptor.decrypt("")), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls to getScope still create
     * one scope.
     */
    private static final Lazy scopeLazy = LazyKt.lazy((Function0) ScopeProvider.INSTANCE);

    public static final void setCachedVip(Boolean bool) {
        cachedVip = bool;
    }

    public static final boolean hasUserRight() {
        try {
            // With CachedFlagHolder enabled the answer is true without touching the cache or
            // preferences.
            if (CachedFlagHolder.INSTANCE.isEnabled()) {
                return true;
            }
            Boolean bool = cachedVip;
            boolean z = false;
            if (bool == null) {
                // Set to false before parsing, so if the JSON is malformed and the exception
                // propagates, the next call returns false instead of parsing again.
                cachedVip = false;
                String str = SharedPrefsUtil.getString2(prefsName, AppContext.getAppContext(), prefsKey, "");
                if (str == null) {
                    str = "";
                }
                if (!StringsKt.isBlank((CharSequence) str)) {
                    JSONArray array = new JSONArray(str);
                    // Walks every element without stopping at the first match; an element that is
                    // not a JSON object makes getJSONObject throw.
                    Iterator iterator = ((Iterable) RangesKt.until(0, array.length())).iterator();
                    while (iterator.hasNext()) {
                        if (Intrinsics.areEqual((Object) array.getJSONObject(((IntIterator) iterator).nextInt())
                                .optString(StringDecryptor.decrypt("")), (Object) StringDecryptor.decrypt(""))) {
                            cachedVip = true;
                        }
                    }
                }
            }
            // A cooldown from RewardSubscribeActivity also counts as a right; it is checked after
            // the cache is filled, so the cache is populated either way.
            if (RewardSubscribeActivity.Companion.isWithinCooldown()) {
                return true;
            }
            Boolean bool1 = cachedVip;
            return bool1 != null ? bool1.booleanValue() : z;
        } catch (Throwable throwable) {
            // Rethrows the original Throwable unchanged, letting JSONException reach callers
            // without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same cache fill as hasUserRight but without the cooldown check, so only the flag and the
     * stored rights decide.
     */
    public static final boolean checkCachedVip() {
        try {
            if (CachedFlagHolder.INSTANCE.isEnabled()) {
                return true;
            }
            Boolean bool = cachedVip;
            boolean z = false;
            if (bool == null) {
                cachedVip = false;
                String str = SharedPrefsUtil.getString2(prefsName, AppContext.getAppContext(), prefsKey, "");
                if (str == null) {
                    str = "";
                }
                if (!StringsKt.isBlank((CharSequence) str)) {
                    JSONArray array = new JSONArray(str);
                    Iterator iterator = ((Iterable) RangesKt.until(0, array.length())).iterator();
                    while (iterator.hasNext()) {
                        if (Intrinsics.areEqual((Object) array.getJSONObject(((IntIterator) iterator).nextInt())
                                .optString(StringDecryptor.decrypt("")), (Object) StringDecryptor.decrypt(""))) {
                            cachedVip = true;
                        }
                    }
                }
            }
            Boolean bool1 = cachedVip;
            return bool1 != null ? bool1.booleanValue() : z;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static final void refreshUserRightInterest() {
        // Nothing is fetched unless logged in and the EventTracker listener is active; a null
        // listener makes the Kotlin check below throw.
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            EventTracker.EventListener listener = EventTracker.getListener();
            Intrinsics.checkExpressionValueIsNotNull(listener, StringDecryptor.decrypt(""));
            if (listener.isActive()) {
                @DebugMetadata(f = "UserRightInterestManager.kt", l = {}, m = "invokeSuspend", c = "com.fennomex.camera.account.UserRightInterestManagerKt$loadUserRightInterest$1")
                final class LoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
                    int label;
                    private CoroutineScope scope;

                    @Override
                    public final Object invokeSuspend(Object result) {
                        IntrinsicsKt.getCOROUTINE_SUSPENDED();
                        // label is the coroutine state; the body never suspends, so only state 0
                        // exists and any later resumption throws.
                        if (label != 0) {
                            throw new IllegalStateException(StringDecryptor.decrypt(""));
                        }
                        ResultKt.throwOnFailure(result);
                        CoroutineScope coroutineScope = scope;
                        try {
                            // Runs on an IO dispatcher thread; any failure in the request, storage
                            // or parsing is swallowed and the cache keeps its value.
                            String str = UserRightService.INSTANCE.getApi().requestRights();
                            // The response is stored even when blank.
                            SharedPrefsUtil.putString2(StringDecryptor.decrypt(""), AppContext.getAppContext(), StringDecryptor.decrypt(""), str);
                            if (!StringsKt.isBlank((CharSequence) str)) {
                                JSONArray array = new JSONArray(str);
                                Iterator iterator = ((Iterable) RangesKt.until(0, array.length())).iterator();
                                while (iterator.hasNext()) {
                                    if (Intrinsics.areEqual((Object) array.getJSONObject(((IntIterator) iterator).nextInt())
                                            .optString(StringDecryptor.decrypt("")), (Object) StringDecryptor.decrypt(""))) {
                                        // Only ever sets true: an array with no matching element
                                        // does not clear an earlier true cache.
                                        setCachedVip(Boxing.boxBoolean(true));
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        return Unit.INSTANCE;
                    }

                    LoadTask(Continuation continuation) {
                        super(2, continuation);
                    }

                    @Override
                    public final Object invoke(Object o, Object o1) {
                        // Each call builds a fresh task bound to the given scope and runs its body
                        // at once with a Unit result.
                        return ((LoadTask) (Object) create(o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
                    }

                    @Override
                    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
                        Intrinsics.checkParameterIsNotNull(continuation, StringDecryptor.decrypt(""));
                        LoadTask task = new LoadTask(continuation);
                        task.scope = (CoroutineScope) o;
                        return (Continuation<Unit>) (Continuation) task;
                    }
                }
                // The returned Job is dropped; the task starts at once on the IO dispatcher within
                // the shared scope.
                BuildersKt.launch(getScope(), (CoroutineContext) Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) new LoadTask(null));
            }
        }
    }

    public static final void clearCache() {
        SharedPrefsUtil.remove3(prefsName, AppContext.getAppContext(), prefsKey);
        // Forces false rather than null, so hasUserRight will not re-read the preference just
        // removed.
        cachedVip = Boolean.valueOf(false);
    }

    private static final CoroutineScope getScope() {
        // Returns the one scope that ScopeProvider builds on first access.
        Lazy lazy = scopeLazy;
        KProperty kProperty = delegatedProperties[0];
        return (CoroutineScope) lazy.getValue();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
