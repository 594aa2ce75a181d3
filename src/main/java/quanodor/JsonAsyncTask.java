/*
 * Base AsyncTask for the serial queue: a subclass builds a String in doInBackground, and
 * onPostExecute passes it to notifyCallback, which subclasses extend and which ends by telling the
 * registered TaskCallback the task is done.
 */
package quanodor;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class JsonAsyncTask extends AsyncTask<Object, Void, String> {
    public interface TaskCallback {
        void onTaskDone(JsonAsyncTask task);
    }

    /**
     * Shared store of the last JSON payload, read and written by the tasks.
     */
    public interface TaskDataSource {
        JSONObject getData();

        void setData(JSONObject data);
    }

    protected final TaskDataSource dataSource;
    private TaskCallback callback;

    public JsonAsyncTask(JsonAsyncTask.TaskDataSource data) {
        this.dataSource = data;
    }

    /**
     * Subclasses override this and must call it, because the callback is what starts the next
     * queued task.
     */
    protected void notifyCallback(String result) {
        if (callback != null) {
            callback.onTaskDone(this);
        }
    }

    public void runOn(ThreadPoolExecutor executor) {
        // An AsyncTask can be executed only once, so each queued task is a new instance.
        executeOnExecutor(executor);
    }

    public void setCallback(TaskCallback c) {
        callback = c;
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread after doInBackground, so every notifyCallback override runs
        // there too.
        notifyCallback(result);
    }
}
