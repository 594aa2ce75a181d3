package com.belsaren.quanodor.free.resource.database;

import android.content.Context;

import bolts.Task;

import java.util.concurrent.Callable;

import quanodor.ContextInitializer;
import quanodor.Intrinsics;
import quanodor.StringDecryptor;
import quanodor.Unit;

public final class ResourceStore {

    public static final boolean hasResource(String str) {
        Intrinsics.b(str, StringDecryptor.decrypt(""));
        Context context = ContextInitializer.getContext();
        Intrinsics.a((Object) context, StringDecryptor.decrypt(""));
        ResourceDao resourceDao = ResourceDataBase.Companion.getDatabase(context).getResourceDao();
        return resourceDao.findByKey(str) != null;
    }

    public static final void saveResource(final String key) {
        Intrinsics.b(key, StringDecryptor.decrypt(""));
        Task.callInBackground(new Callable() {
            public final Object call() {
                runInsert();
                return Unit.a;
            }

            public final void runInsert() {
                Context context = ContextInitializer.getContext();
                Intrinsics.a(context, StringDecryptor.decrypt(""));
                ResourceDao resourceDao = ResourceDataBase.Companion.getDatabase(context).getResourceDao();
                resourceDao.insert(new ResourceEntity(key));
            }
        });
    }
}
