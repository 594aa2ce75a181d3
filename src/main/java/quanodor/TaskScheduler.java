/*
 * Gives the tasks their shared data source, holding the last payload, and wraps the three task
 * types onto one SerialTaskQueue so impressions, updates and clears run in call order.
 */
package quanodor;

import java.util.HashSet;

import org.json.JSONObject;

public class TaskScheduler implements JsonAsyncTask.TaskDataSource {
    private final SerialTaskQueue queue;
    /**
     * Read and written by every task this scheduler creates; null until the first impression or
     * after an empty task.
     */
    private JSONObject data;

    public TaskScheduler(SerialTaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public void setData(JSONObject data) {
        this.data = data;
    }

    public void enqueueImpression(JSONObject data, HashSet<String> context, long nanos) {
        // Argument order differs from the constructor: the payload comes after the ids there.
        queue.enqueue(new ImpressionSendTask(this, context, data, nanos));
    }

    public void enqueueEmpty() {
        queue.enqueue(new EmptyJsonTask(this));
    }

    public void enqueueUpdate(JSONObject result, HashSet<String> context, long nanos) {
        queue.enqueue(new UpdateViewsTask(this, context, result, nanos));
    }
}
