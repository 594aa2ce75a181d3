package quanodor;

import java.io.File;

/** Deletes files and folders. */
public final class FileCleaner {
    public static final FileCleaner INSTANCE = new FileCleaner();

    private FileCleaner() {
    }

    /** Deletes the file or folder at path; a folder only with its contents when recursive. */
    public boolean delete(String path, boolean recursive) {
        return path != null && (recursive ? FileUtil2.delete(new File(path)) : new File(path).delete());
    }
}
