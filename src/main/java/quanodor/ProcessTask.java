/*
 * Callable that saves an item record through DatabaseSyncHelper, using the owning
 * MaterialDownloadCallback's context and item plus the given path, for running in the background.
 */
package quanodor;

import java.util.concurrent.Callable;
import kotlin.Unit;

final class ProcessTask implements Callable<Unit> {

    final MaterialDownloadCallback owner;
    final String path;

    ProcessTask(MaterialDownloadCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public Unit call() {
        this.processResource();
        return Unit.INSTANCE;
    }

    public final void processResource() {
        DatabaseSyncHelper.INSTANCE.saveItemRecord(this.owner.context, this.path, this.owner.item);
    }
}
