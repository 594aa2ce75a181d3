/*
 * Coroutine body run when attributes change. For each key it reads the database map since the
 * given time and merges in any pending entries sent with the broadcast. It then refreshes
 * RemoteConfig2's value cache and notifies listeners once per key that has values. create copies
 * the captured keys, time and pending map into a fresh instance bound to the scope, and invoke
 * runs that instance once.
 */
package quanodor;

import kotlinx.coroutines.CoroutineScope;

import org.cloud.library.storage.SecureEntryParcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugInfo(file = "AllProcessBroadcastReceiver.kt", lines = {}, method = "invokeSuspend", className = "org.cloud.library.core.AllProcessBroadcastReceiver$onAttributeUpdated$1")
final class OnAttributeUpdatedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    final /* synthetic */ long since;
    final /* synthetic */ HashMap pending;
    private CoroutineScope scope;
    final String[] keys;
    int label;

    OnAttributeUpdatedCoroutine(String[] strArr, long j, HashMap hashMap, Continuation continuation) {
        super(2, continuation);
        this.keys = strArr;
        this.since = j;
        this.pending = hashMap;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((OnAttributeUpdatedCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        OnAttributeUpdatedCoroutine coroutine = new OnAttributeUpdatedCoroutine(this.keys, this.since, this.pending, continuation);
        coroutine.scope = (CoroutineScope) obj;
        return (Continuation) coroutine;
    }

    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // The body never suspends, so a label other than 0 means it was resumed a second time,
        // which is rejected.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        ResultKt.throwOnFailure(obj);
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        for (String str : this.keys) {
            // The database map is handed read-only to updateCache, while a separate copy takes the
            // pending entries.
            Map unmodifiableMap = Collections.unmodifiableMap(CloudDatabase.getTagsSince(str, this.since));
            HashMap hashMap3 = new HashMap(unmodifiableMap);
            if (this.pending != null) {
                // A key with no pending list uses only its database values.
                ArrayList arrayList = (ArrayList) this.pending.get(str);
                if (arrayList != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        SecureEntryParcel secureEntryParcel = (SecureEntryParcel) it.next();
                        hashMap3.put(secureEntryParcel.key, secureEntryParcel.value);
                        // A pending value overrides a database value with the same entry key. For
                        // example, key a with database {x=1} and pending [x=2, y=3] gives {x=2,
                        // y=3} both here and in hashMap2. If two keys carry the same entry key,
                        // the later one wins in hashMap2.
                        hashMap2.put(secureEntryParcel.key, secureEntryParcel.value);
                    }
                }
            }
            // Keys with neither database nor pending values are left out, so no listener is called
            // for them.
            if (!hashMap3.isEmpty()) {
                hashMap.put(str, hashMap3);
            }
            RemoteConfig2 remoteConfig2 = RemoteConfig2.INSTANCE;
            // updateCache overwrites only values already cached but clears the missing mark for
            // every key. storeAll below then caches every pending value, whether it was cached
            // before or not.
            RemoteConfig2.updateCache(unmodifiableMap);
        }
        RemoteConfig2 remoteConfig22 = RemoteConfig2.INSTANCE;
        RemoteConfig2.storeAll(hashMap2);
        // Listeners run only after both cache updates, so a listener reading RemoteConfig2 sees
        // the new values.
        for (Object item : hashMap.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            CloudBridge.notifyListeners((String) entry.getKey(), (Map) entry.getValue());
        }
        return Unit.INSTANCE;
    }
}
