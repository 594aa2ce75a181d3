/*
 * Base for background jobs that run on a caller-supplied executor and report completion through
 * Callback2. A subclass's doInBackground produces a String or null; onPostExecute, on the main
 * thread, passes it to onDone, which notifies the callback. Subclasses that override onDone must
 * call super.onDone, or a waiting TaskQueue never advances.
 */
package quanodor;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class CallbackTask extends AsyncTask {
    protected final DataSource2 dataSource;
    private Callback2 completionCallback;

    public interface DataSource2 {
        JSONObject getPayload();

        void setPayload(JSONObject payload);
    }

    public interface Callback2 {
        void onComplete();
    }

    public CallbackTask(DataSource2 dataSource) {
        this.dataSource = dataSource;
    }

    protected void onDone(String s) {
        Callback2 callback = this.completionCallback;
        if (callback != null) {
            callback.onComplete();
        }
    }

    public final void executeOn(ThreadPoolExecutor executor) {
        // An AsyncTask can be executed only once, so each instance must be enqueued at most once.
        executeOnExecutor(executor, new Object[0]);
    }

    public final void setCallback(Callback2 callback) {
        this.completionCallback = callback;
    }

    @Override
    protected void onPostExecute(Object obj) {
        onDone((String) obj);
    }
}
