package defPackage;

import android.content.Context;

import quanodor.FetchResult;

/** The cloud sync's broadcasts under the name its newer callers use; SignatureLoader does the work. */
public class AppBroadcastHelper extends SignatureLoader {
    public static void sendResult(Context context, FetchResult<Integer> result) {
        sendStatus(context, result);
    }
}
