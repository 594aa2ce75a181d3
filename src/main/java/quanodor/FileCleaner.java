package quanodor;

import java.io.File;

/** Deletes files and folders. */
public final class FileCleaner {
    public static final FileCleaner INSTANCE = new FileCleaner();

    private FileCleaner() {
    }

    /** Deletes the file or folder at path; a folder only with its contents when recursive. */
    public boolean delete(String path, boolean recursive) {
        return path != null && delete(new File(path), recursive);
    }

    private boolean delete(File file, boolean recursive) {
        if (recursive && file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child, true);
                }
            }
        }
        return file.delete();
    }
}
