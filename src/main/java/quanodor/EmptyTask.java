/*
 * Clears the shared last-sent payload in the background, so the next DedupSendTask always sends;
 * publishes nothing.
 */
package quanodor;

public final class EmptyTask extends CallbackTask {
    public EmptyTask(CallbackTask.DataSource2 dataSource) {
        super(dataSource);
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        this.dataSource.setPayload(null);
        return null;
    }
}
