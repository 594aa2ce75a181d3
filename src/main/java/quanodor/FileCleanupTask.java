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
        deleteCachedFile();
        return Unit.INSTANCE;
    }

    public final void deleteCachedFile() {
        ArchiveExtractor.INSTANCE.extract(this.path);
    }
}
