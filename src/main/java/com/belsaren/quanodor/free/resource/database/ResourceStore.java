/*
 * Static helpers that record resource keys in the database and check whether a key is present.
 * hasResource queries synchronously on the calling thread. saveResource hands the insert to a
 * bolts background task and returns at once, so a hasResource call made right after saveResource
 * may not yet see the new key.
 */
package com.belsaren.quanodor.free.resource.database;

import android.content.Context;

import bolts.Task;

import java.util.concurrent.Callable;

import quanodor.ContextInitializer;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;
import kotlin.Unit;

public final class ResourceStore {

    public static final boolean hasResource(String str) {
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        Context context = ContextInitializer.getAppContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context, StringDecryptor.decrypt(""));
        ResourceDao resourceDao = ResourceDataBase.Companion.getDatabase(context).getResourceDao();
        return resourceDao.findByKey(str) != null;
    }

    /**
     * key is final so the anonymous Callable can capture it. The Task returned by callInBackground
     * is not kept, so any exception from the insert stays inside that Task.
     */
    public static final void saveResource(final String key) {
        Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
        Task.callInBackground(new Callable() {
            public final Object call() {
                runInsert();
                return Unit.INSTANCE;
            }

            public final void runInsert() {
                Context context = ContextInitializer.getAppContext();
                Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
                ResourceDao resourceDao = ResourceDataBase.Companion.getDatabase(context).getResourceDao();
                resourceDao.insert(new ResourceEntity(key));
            }
        });
    }
}
