/*
 * Reacts to two broadcast actions. The first refreshes attribute values through a coroutine. The
 * second drops and reloads a cached properties file, then notifies listeners through a coroutine.
 * Both coroutines run on the shared two-thread dispatcher from ConfigHolder, so listener
 * notification does not happen inside onReceive.
 */
package quanodor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;

import java.util.HashMap;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;

public final class AllProcessBroadcastReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion((byte) 0);

    public final void onReceive(Context context, Intent intent) {
        // The first action carries a key array, a long time (0 when absent) and an optional
        // pending map. Without the key array nothing is launched.
        if (Intrinsics.areEqual((Object) StringDecryptor.decrypt(""), (Object) intent.getAction())) {
            String[] stringArrayExtra = intent.getStringArrayExtra(StringDecryptor.decrypt(""));
            if (stringArrayExtra != null) {
                Object serializableExtra = intent.getSerializableExtra(StringDecryptor.decrypt(""));
                // An extra that is not a HashMap counts as having no pending entries, so the cast
                // below cannot fail.
                if (!(serializableExtra instanceof HashMap)) {
                    serializableExtra = null;
                }
                HashMap hashMap = (HashMap) serializableExtra;
                BuildersKt.launch(GlobalScope.INSTANCE, ConfigHolder.getDispatcher(), CoroutineStart.DEFAULT, new OnAttributeUpdatedCoroutine(stringArrayExtra, intent.getLongExtra(StringDecryptor.decrypt(""), 0), hashMap, (Continuation) null));
            }
        } else if (Intrinsics.areEqual((Object) StringDecryptor.decrypt(""), (Object) intent.getAction())) {
            String stringExtra = intent.getStringExtra(StringDecryptor.decrypt(""));
            RemoteConfig2 remoteConfig2 = RemoteConfig2.INSTANCE;
            // Clearing the missing mark lets the next read try to load the file again. The file is
            // reloaded right here, on the receiving thread, only if it was already cached, so
            // files never read stay unloaded.
            RemoteConfig2.missingFiles.remove(stringExtra);
            if (RemoteConfig2.propertiesCache.get(stringExtra) != null) {
                RemoteConfig2.propertiesCache.remove(stringExtra);
                RemoteConfig2.cacheProperties(stringExtra);
            }
            // Listeners are notified after the cache has already been refreshed above.
            BuildersKt.launch(GlobalScope.INSTANCE, ConfigHolder.getDispatcher(), CoroutineStart.DEFAULT, new OnFileUpdatedCoroutine(stringExtra, (Continuation) null));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

    }
}
