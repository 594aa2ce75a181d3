/*
 * Passes cloud app records and status messages between parts of the app through broadcasts limited
 * to this package. getCloudItems wraps each CloudDatabase app record in an ApkItem.
 * listenForResult sends a request and registers a one-shot receiver that turns the reply's extras
 * into a FetchResult on a background task. sendReport and sendStatus build the reply-side intents,
 * and initialize sends a request carrying a message.
 */
package defPackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.cloud.library.storage.CacheRecord;

import quanodor.BaseCacheTask;
import quanodor.CloudDatabase;
import quanodor.FetchResult;
import quanodor.StringDecryptor;

@Deprecated
public class SignatureLoader {
    /**
     * The action and extra keys are resolved once, when the class loads, and shared by sendReport
     * and sendRequest.
     */
    public static final String ACTION = StringDecryptor.decrypt("");
    public static final String EXTRA_FLAG = StringDecryptor.decrypt("");
    public static final String EXTRA_CODE = StringDecryptor.decrypt("");
    public static final String EXTRA_SUBCODE = StringDecryptor.decrypt("");
    public static final String EXTRA_MESSAGE = StringDecryptor.decrypt("");
    public static final String EXTRA_TIME = StringDecryptor.decrypt("");

    public interface ResultCallback {
        void onResult(FetchResult result);
    }

    /**
     * context is not read here. A null app list gives an empty list, and the order follows the
     * database list.
     */
    public static List<ApkItem> getCloudItems(Context context) {
        List<ApkItem> list = new ArrayList<>();
        List<CacheRecord> apps = CloudDatabase.INSTANCE.getApps();
        if (apps != null) {
            for (int i = 0; i < apps.size(); i++) {
                list.add(new ApkItem(apps.get(i)));
            }
        }
        return list;
    }

    public static void listenForResult(Context context, final ResultCallback callback) {
        sendRequest(context, StringDecryptor.decrypt(""), null);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                // Unregistering first makes the receiver one-shot, so each listenForResult call
                // yields at most one callback. The callback runs on a bolts background thread.
                context.unregisterReceiver(this);
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // Missing int extras become -1 and a missing flag becomes false, so the
                        // callback always receives a FetchResult.
                        int installed = intent.getIntExtra(StringDecryptor.decrypt(""), -1);
                        int version = intent.getIntExtra(StringDecryptor.decrypt(""), -1);
                        boolean open = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);
                        FetchResult result = new FetchResult(installed, version);
                        result.third = open;
                        callback.onResult(result);
                        return null;
                    }
                });
            }
        }, new IntentFilter(StringDecryptor.decrypt("")));
    }

    /**
     * result.config must be non-null, because its name fills the message extra. code, installed
     * and version fill the code, subcode and time extras.
     */
    public static void sendReport(Context context, BaseCacheTask.TaskResult result, int code, boolean active, int installed, long version) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_FLAG, active);
        intent.putExtra(EXTRA_MESSAGE, result.config.name);
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(EXTRA_SUBCODE, installed);
        intent.putExtra(EXTRA_TIME, version);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendStatus(Context context, FetchResult<Integer> result) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), result.first);
        intent.putExtra(StringDecryptor.decrypt(""), result.second);
        // The flag is true only for a non-null third value of zero or more. For example, 0 gives
        // true, while -1 or null gives false.
        intent.putExtra(StringDecryptor.decrypt(""), result.third != null && (result.third >= 0));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void initialize(Context context, String message) {
        sendRequest(context, StringDecryptor.decrypt(""), message);
    }

    /** Asks the app's own receivers (same package) to act; message goes in the message extra when given. */
    private static void sendRequest(Context context, String action, String message) {
        Intent intent = new Intent(action);
        if (message != null) {
            intent.putExtra(EXTRA_MESSAGE, message);
        }
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
