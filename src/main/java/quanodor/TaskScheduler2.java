/*
 * Owns the last-sent payload shared by the tasks it creates and puts each new DedupSendTask,
 * EmptyTask or FlushTask on the one TaskQueue, so their reads and writes of that payload happen in
 * enqueue order. Only DedupSendTask and EmptyTask change it.
 */
package quanodor;

import java.util.HashSet;

import org.json.JSONObject;

public final class TaskScheduler2 implements CallbackTask.DataSource2 {
    private JSONObject payload;
    private final TaskQueue queue;
    
    public TaskScheduler2(TaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public final JSONObject getPayload() {
        return payload;
    }

    @Override
    public final void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public final void scheduleSend(JSONObject data, HashSet<String> keys, double timestamp) {
        queue.enqueue(new DedupSendTask(this, keys, data, timestamp));
    }

    public final void scheduleEmpty() {
        queue.enqueue(new EmptyTask(this));
    }

    public final void scheduleFlush(JSONObject data, HashSet<String> keys, double timestamp) {
        queue.enqueue(new FlushTask(this, keys, data, timestamp));
    }
}
