/*
 * Wraps a call to ArchiveExtractor.extract on the stored path in a Callable that returns Unit, so
 * a task executor can run it.
 */
package quanodor;

import java.util.concurrent.Callable;
import kotlin.Unit;

final class DeleteFileTask implements Callable<Unit> {

    final String path;

    DeleteFileTask(String path) {
        this.path = path;
    }

    @Override
    public Unit call() {
        this.deleteFile();
        return Unit.INSTANCE;
    }

    public final void deleteFile() {
        ArchiveExtractor.INSTANCE.extract(this.path);
    }
}
