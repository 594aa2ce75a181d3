/*
 * Callable run by DownloadListener through Task.callInBackground: it extracts the archive at the
 * stored path and returns Unit.INSTANCE, so a Bolts task can chain on it.
 */
package quanodor;

import java.util.concurrent.Callable;
import kotlin.Unit;

final class FileCleanupTask implements Callable {
    final String path;

    FileCleanupTask(String str) {
        this.path = str;
    }

    @Override
    public Object call() {
        extractArchive();
        return Unit.INSTANCE;
    }

    public final void extractArchive() {
        ArchiveExtractor.INSTANCE.extract(this.path);
    }
}
