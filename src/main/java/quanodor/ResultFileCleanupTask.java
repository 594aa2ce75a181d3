package quanodor;

import java.util.concurrent.Callable;
import kotlin.Unit;

final class ResultFileCleanupTask implements Callable {
    final String path;

    ResultFileCleanupTask(String str) {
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
