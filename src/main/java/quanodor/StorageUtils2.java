/*
 * File-system helpers for record folders kept under an app directory on external storage, reached
 * through the single shared helper instance. getExternalRootPath and ensureDirectory act only when
 * the external storage state matches one expected value. writeFileContent and deleteRecursive
 * create or remove files below a path. listRecordDirs builds sorted UnzipRequest entries from
 * subfolders, with parseDateMillis supplying the dates through NewestFirstComparator. Several
 * methods end failures in null, 0 or a printed stack trace rather than an exception.
 */
package quanodor;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StorageUtils2 {
    public static final String storageDirName = StringDecryptor.decrypt("");
    public static final String recordFileName = StringDecryptor.decrypt("");
    public static final String dataFileName = StringDecryptor.decrypt("");
    private static final String pathTagE = StringDecryptor.decrypt("");
    private static final String pathTagF = StringDecryptor.decrypt("");
    private static final String pathTagG = StringDecryptor.decrypt("");
    private static final String pathTagH = StringDecryptor.decrypt("");
    
    /**
     * Shared by NewestFirstComparator and the recursive delete. FileHelper has no fields, so one
     * instance serves every caller.
     */
    public static final StorageUtils2.FileHelper helper = new StorageUtils2.FileHelper(null);
    public static final class FileHelper {
        private FileHelper() {}

        /**
         * The marker argument is ignored; this constructor only forwards to the private one.
         */
        public FileHelper(Object marker) {
            this();
        }
        
        public final String getExternalRootPath() {
            String state = Environment.getExternalStorageState();
            // In any other storage state the result is null, which listRecordDirs treats as having
            // no records.
            if (Intrinsics.areEqual(StringDecryptor.decrypt(""), state)) {
                File externalDir = Environment.getExternalStorageDirectory();
                Intrinsics.checkNotNullExpressionValue(externalDir, StringDecryptor.decrypt(""));
                // The result is the external storage path joined with a fixed subfolder name.
                return externalDir.getPath() + File.separator + StringDecryptor.decrypt("");
            }
            return null;
        }
        
        public final String ensureDirectory(String path) {
            // A null path gives null without touching storage.
            if (path == null) {
                return null;
            }
            String state = Environment.getExternalStorageState();
            if (Intrinsics.areEqual(StringDecryptor.decrypt(""), state)) {
                File dir = new File(path);
                if (!dir.exists()) {
                    // mkdirs also creates any missing parent directories.
                    dir.mkdirs();
                }
                return dir.getAbsolutePath();
            }
            return null;
        }
        
        public final void writeFileContent(String dir, String fileName, String content) {
            // Any null argument makes this call a no-op.
            if (dir == null || fileName == null || content == null) {
                return;
            }
            String path = dir + File.separator + fileName;
            File file = new File(path);
            // A new file is written only if createNewFile reports that it created it. An
            // IOException here is swallowed and nothing is written.
            if (!file.exists()) {
                try {
                    boolean created = file.createNewFile();
                    if (created) {
                        kotlin.io.FilesKt.writeText(file, content, kotlin.text.Charsets.UTF_8);
                    }
                } catch (IOException e) {
                }
            } else {
                // An existing file is overwritten in full as UTF-8. This write sits outside the
                // try, so its failures reach the caller.
                kotlin.io.FilesKt.writeText(file, content, kotlin.text.Charsets.UTF_8);
            }
        }
        
        /**
         * Deletes depth-first. Children are always deleted with deleteSelf true, while the top
         * path is removed only when deleteSelf is set, and a directory only if it ended up empty.
         * Example: deleteRecursive("/a", false) over /a/b/c.txt deletes c.txt, then the now-empty
         * /a/b, and keeps /a.
         */
        public final void deleteRecursive(String path, boolean deleteSelf) {
            if (TextUtils.isEmpty(path)) {
                return;
            }
            try {
                File file = new File(path);
                if (file.isDirectory()) {
                    File[] children = file.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            // A null entry maps to an empty path, which the isEmpty guard at the
                            // top turns into a no-op.
                            String childPath = child != null ? child.getAbsolutePath() : "";
                            if (childPath == null) childPath = "";
                            StorageUtils2.helper.deleteRecursive(childPath, true);
                        }
                    }
                }
                if (deleteSelf) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        File[] remaining = file.listFiles();
                        Intrinsics.checkNotNullExpressionValue(remaining, StringDecryptor.decrypt(""));
                        // A directory that still has entries, such as a child that could not be
                        // deleted, stays in place.
                        if (remaining.length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are printed and swallowed, so a partial delete returns silently.
                e.printStackTrace();
            }
        }
        
        /**
         * Returns null when storage is unavailable or the root is missing or not a directory.
         * Returns an empty list when no subfolder qualifies.
         */
        public final List<UnzipRequest> listRecordDirs() {
            String rootPath = getExternalRootPath();
            if (rootPath == null) return null;
            File rootDir = new File(rootPath);
            if (!rootDir.exists() || !rootDir.isDirectory()) return null;
            
            File[] subDirs = rootDir.listFiles();
            ArrayList<UnzipRequest> requests = new ArrayList<>();
            
            if (subDirs != null) {
                for (File subDir : subDirs) {
                    // Only direct subdirectories of the root are considered; plain files and
                    // deeper levels are skipped.
                    if (subDir == null || !subDir.isDirectory()) continue;
                    String recordPath = subDir.getAbsolutePath() + File.separator + StringDecryptor.decrypt("");
                    String dataPath = subDir.getAbsolutePath() + File.separator + StringDecryptor.decrypt("");
                    File recordFile = new File(recordPath);
                    File dataFile = new File(dataPath);
                    // A subfolder counts only when both the record file and the data file exist in
                    // it.
                    if (recordFile.exists() && dataFile.exists()) {
                        UnzipRequest request = new UnzipRequest();
                        String dirName = subDir.getPath();
                        Intrinsics.checkNotNullExpressionValue(dirName, StringDecryptor.decrypt(""));
                        CharSequence cs = dirName;
                        if (StringsKt.contains(cs, StringDecryptor.decrypt(""), false)) {
                            // indexOf finds the first occurrence, and the kept text starts one
                            // character after that position. Without a match the target dir is
                            // left unset.
                            int idx = StringsKt.indexOf(cs, StringDecryptor.decrypt(""), 0, false);
                            String shortName = dirName.substring(idx + 1);
                            Intrinsics.checkNotNullExpressionValue(shortName, StringDecryptor.decrypt(""));
                            request.setTargetDir(shortName);
                        }
                        // name receives the record file path and filePath the data file path.
                        request.setName(recordPath);
                        request.setFilePath(dataPath);
                        requests.add(request);
                    }
                }
            }
            NewestFirstComparator comparator = NewestFirstComparator.INSTANCE;
            // Sorts newest first by the date in each target dir.
            Collections.sort(requests, comparator);
            return requests;
        }
        
        public final long parseDateMillis(String dateStr) {
            Intrinsics.checkNotNullParameter(dateStr, StringDecryptor.decrypt(""));
            String pattern = StringDecryptor.decrypt("");
            long millis;
            try {
                // A fresh SimpleDateFormat per call, using the default locale and time zone, means
                // this non-thread-safe class is never shared between threads.
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                Date date = sdf.parse(dateStr);
                Intrinsics.checkNotNullExpressionValue(date, StringDecryptor.decrypt(""));
                millis = date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse failure gives 0, which NewestFirstComparator places last.
                millis = 0L;
            }
            return millis;
        }
    }
}
