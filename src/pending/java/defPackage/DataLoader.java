package defPackage;

import android.content.Context;

import bolts.Task;

import java.util.concurrent.Callable;

import quanodor.DataRequest;
import kotlin.jvm.internal.Intrinsics;
import quanodor.JsonRequestBuilder;
import quanodor.StringDecryptor;
import quanodor.UserSession;

public final class DataLoader {
    private static final boolean debug = false;
    public static final DataLoader INSTANCE = new DataLoader();
    private static final String className;

    static {
        className = debug ? DataLoader.class.getName() : null;
    }

    private DataLoader() {
    }

    public final void loadData(Context context, LoadCallback callback) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));

        UserSession instance = UserSession.getInstance(context);
        Intrinsics.checkNotNull(instance, StringDecryptor.decrypt(""));
        String token = instance.getToken();
        String buildBaseParams = JsonRequestBuilder.INSTANCE.buildBaseParams(Integer.valueOf(2));
        DataRequest request = new DataRequest(context);
        Task.callInBackground((Callable) new DataLoadTask(request, token, buildBaseParams, callback));
    }
}
