/*
 * Queued task that clears the shared data source and returns null, so the next impression is sent
 * even if its payload matches the last one.
 */
package quanodor;

public class EmptyJsonTask extends JsonAsyncTask {
    public EmptyJsonTask(JsonAsyncTask.TaskDataSource data) {
        super(data);
    }

    protected String sendEmpty(Object... params) {
        // Clearing the stored payload defeats the equality check in ImpressionSendTask for the
        // next task.
        dataSource.setData(null);
        return null;
    }

    @Override
    protected String doInBackground(Object... params) {
        return sendEmpty(params);
    }
}
