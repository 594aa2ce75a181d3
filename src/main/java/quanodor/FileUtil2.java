package quanodor;

import java.io.File;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;

/** File helpers: delete a file or a whole folder, read a text file, make a file's folder. */
public final class FileUtil2 {
    private FileUtil2() {
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean delete(File file) {
        return file != null && FilesKt.deleteRecursively(file);
    }

    public static String readText(File file, Charset charset) {
        return FilesKt.readText(file, charset);
    }

    /** Makes sure the file's folder exists. */
    public static void prepare(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
}
