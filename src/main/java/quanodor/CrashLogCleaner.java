/*
 * Manages crash files on disk: log files in the base directory and dump files in the cache
 * directory, each listed in order of the number in their names. Both kinds are pruned first by age
 * and then by count. Every list and prune call re-reads its directory, so results match the disk
 * at call time. reportIterator turns each dump into a report package, one at a time, by feeding
 * the dump text through four collectors into a throwaway store; its remove deletes the file that
 * next returned last.
 */
package quanodor;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CrashLogCleaner {
    /**
     * Count cap for both prune methods; after pruning, at most maxFiles - 1 files remain, which
     * leaves room for one new file.
     */
    private static int maxFiles = 10;
    private static long retentionMillis = TimeUnit.DAYS.toMillis(5);
    /**
     * Orders files by the number parsed from their names without extension; names with no number
     * parse to 0, sort first and are the first deleted by count pruning.
     */
    private static Comparator<File> fileComparator = new Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
            return compareByTimestamp(lhs, rhs);
        }
        
        public int compareByTimestamp(File lhs, File rhs) {
            String lhName = CrashUtils.removeExtension(lhs.getName());
            String rhsName = CrashUtils.removeExtension(rhs.getName());
            long lhTimestamp = parseTimestamp(lhName);
            long rhsTimestamp = parseTimestamp(rhsName);
            return Long.compare(lhTimestamp, rhsTimestamp);
        }
    };
    
    /**
     * Removes everything in the base directory except suffix-matching log files, then the whole
     * resolveDir(context, false) tree; errors are ignored for each item.
     */
    public static void deleteAllLogs(Context context) {
        List<File> otherFiles = listOtherFiles(context);
        for (File f : otherFiles) {
            try {
                CrashUtils.deleteRecursively(f);
            } catch (IOException e) {
            }
        }
        File dumpFile = CacheCleaner.resolveDir(context, false);
        if (dumpFile.exists()) {
            try {
                CrashUtils.deleteRecursively(dumpFile);
            } catch (IOException e) {
            } catch (IllegalArgumentException ex) {
            }
        }
    }
    
    // Reads the number after the last '_' of a file name, or 0 if there is none.
    public static long parseTimestamp(String name) {
        long timestamp = 0L;
        // Names shorter than five characters stay 0; a name without '_' gives lastIndexOf -1, so
        // the whole name is parsed, e.g. "ab_123" gives 123 and "12345" gives 12345.
        if (name != null && name.length() >= 5) {
            try {
                int underlinePos = name.lastIndexOf('_');
                String timeStamp;
                // With the suffix, the last four characters are cut off before parsing; any
                // non-numeric tail ends in the catch and returns 0.
                if (name.endsWith(StringDecryptor.decrypt(""))) {
                    timeStamp = name.substring(underlinePos + 1, name.length() - 4);
                } else {
                    timeStamp = name.substring(underlinePos + 1);
                }
                timestamp = Long.parseLong(timeStamp);
            } catch (NumberFormatException e) {
                return timestamp;
            } catch (IndexOutOfBoundsException e) {}
        }
        return timestamp;
    }
    
    /**
     * Age pass first, then a count pass over a fresh list sorted oldest first; e.g. 12 files left
     * gives diff 12 + 1 - 10 = 3, so the three oldest go and 9 remain, while 8 files give -1 and
     * none go.
     */
    public static void pruneLogs(Context context) {
        List<File> logFiles = listLogFiles(context);
        long now = System.currentTimeMillis();
        long before = now - retentionMillis;
        for (File logFile : logFiles) {
            String baseName = CrashUtils.removeExtension(logFile.getName());
            long timestamp = parseTimestamp(baseName);
            if (timestamp < before) {
                logFile.delete();
            }
        }
        logFiles = listLogFiles(context);
        int diff = logFiles.size() + 1 - maxFiles;
        for (int i = 0; i < diff; i++) {
            File logFile = logFiles.get(i);
            logFile.delete();
        }
    }
    
    /**
     * A null report does nothing; otherwise destFile is replaced by the packaged bytes, and write
     * errors are ignored.
     */
    public static void writeReport(Context context, CacheStore2 report, File destFile) {
        if (report == null) {
            return;
        }
        if (destFile.exists()) {
            destFile.delete();
        }
        try {
            CrashUtils.writeBytes(report.buildPackage(context).data, destFile);
        } catch (IOException e) {
        }
    }
    
    public static List<File> listLogFiles(Context context) {
        List<File> files = new ArrayList<>();
        File dir = CacheCleaner.ensureBaseDir(context);
        File[] logs = dir.listFiles();
        if (logs != null) {
            for (File logFile : logs) {
                if (logFile.isFile() && logFile.getName().endsWith(StringDecryptor.decrypt(""))) {
                    files.add(logFile);
                }
            }
        }
        Collections.sort(files, fileComparator);
        return files;
    }
    
    /**
     * The complement of listLogFiles: directories and files without the suffix, unsorted.
     */
    static List<File> listOtherFiles(Context context) {
        List<File> files = new ArrayList<>();
        File dir = CacheCleaner.ensureBaseDir(context);
        File[] logs = dir.listFiles();
        if (logs != null) {
            for (File logFile : logs) {
                if (!logFile.isFile() || !logFile.getName().endsWith(StringDecryptor.decrypt(""))) {
                    files.add(logFile);
                }
            }
        }
        return files;
    }
    
    /**
     * A name that is not a number is deleted outright; the count rule is the same as in pruneLogs.
     */
    public static void pruneDumpFiles(Context context) {
        List<File> dumpFiles = listDumpFiles(context);
        long now = System.currentTimeMillis();
        long before = now - retentionMillis;
        for (File dumpFile : dumpFiles) {
            String baseName = CrashUtils.removeExtension(dumpFile.getName());
            try {
                // dump file names hold a timestamp in seconds
                long timestamp = Long.parseLong(baseName);
                // Seconds become ms to match currentTimeMillis, e.g. 1000 becomes 1000000.
                timestamp *= 1000L;
                if (timestamp < before) {
                    dumpFile.delete();
                }
            } catch (NumberFormatException e) {
                dumpFile.delete();
            }
        }
        dumpFiles = listDumpFiles(context);
        int diff = dumpFiles.size() + 1 - maxFiles;
        for (int i = 0; i < diff; i++) {
            File dumpFile = dumpFiles.get(i);
            dumpFile.delete();
        }
    }
    
    /**
     * Returns an empty list when the cache path is missing or not a directory.
     */
    static List<File> listDumpFiles(Context context) {
        List<File> reports = new ArrayList<>();
        File dir = CacheCleaner.ensureCacheDir(context);
        if (!dir.exists() || !dir.isDirectory()) {
            return reports;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(StringDecryptor.decrypt(""))) {
                    reports.add(file);
                }
            }
        }
        Collections.sort(reports, fileComparator);
        return reports;
    }
    
    /**
     * The file list is taken once, so dumps added later are not seen; the collectors are built
     * once and reused for every file. next returns null for an empty or unreadable dump or when
     * packaging fails, so callers must check.
     */
    public static Iterator<PackedData> reportIterator(final Context context, final defPackage.ReportConfig config) {
        final List<File> dumpFiles = listDumpFiles(context);
        return new Iterator() {
            private Iterator<File> files = dumpFiles.iterator();
            private DeviceReporter deviceReporter = new DeviceReporter(context, new DeviceReporter.ReportInfo() {
                @Override
                public String getLabel() {
                    return config.appKey;
                }
                
                @Override
                public String getSecondaryLabel() {
                    return config.deviceId;
                }
                
                @Override
                public String getDescription() {
                    return config.extra;
                }
                
                @Override
                public String getLaunchTime() {
                    // Reads currentFile, so it is only valid while buildReport runs for that file;
                    // the name is cut at the last separator only when it occurs after position 0.
                    String launch = currentFile.getName();
                    int pos = launch.lastIndexOf(StringDecryptor.decrypt(""));
                    if (pos > 0) {
                        launch = launch.substring(0, pos);
                    }
                    return launch;
                }
            });
            private FileAttachmentCollector fileAttachmentReporter = new FileAttachmentCollector();
            private CrashLogHandler crashLogHandler = new CrashLogHandler(context);
            private LogcatCollector logcatCollector = new LogcatCollector();
            private File currentFile;
            
            @Override
            public Object next() {
                return nextReport();
            }
            
            @Override
            public boolean hasNext() {
                return this.files.hasNext();
            }
            
            public PackedData nextReport() {
                this.currentFile = this.files.next();
                return buildReport(this.currentFile);
            }
            
            @Override
            public void remove() {
                // Must follow next, since it deletes the file that next set.
                this.currentFile.delete();
            }
            
            // Runs the dump text through the collectors as if it were a thrown exception.
            private PackedData buildReport(File dumpFile) {
                String dump = CrashUtils.readText(dumpFile);
                if (dump == null || dump.length() == 0) {
                    return null;
                }
                // The store uses the cache directory itself rather than a new timestamped one.
                CacheStore2 phantomStore = new CacheStore2(CacheCleaner.ensureCacheDir(context), null);
                // Collectors that print the stack trace to a PrintWriter receive the dump text
                // followed by the fixed suffix instead of a real trace.
                Throwable throwable = new Throwable() {
                    @Override
                    public void printStackTrace(PrintWriter writer) {
                        writer.write(dump);
                        writer.write(StringDecryptor.decrypt(""));
                    }
                };
                // Each collector is guarded on its own, so one failure still leaves the others'
                // data in the package.
                try {
                    this.deviceReporter.collect(phantomStore, null, throwable);
                } catch (Throwable err) {
                }
                try {
                    this.fileAttachmentReporter.collect(phantomStore, null, throwable);
                } catch (Throwable err) {
                }
                try {
                    this.crashLogHandler.collect(phantomStore, null, throwable);
                } catch (Throwable err) {
                }
                try {
                    this.logcatCollector.collect(phantomStore, null, throwable);
                } catch (Throwable err) {
                }
                try {
                    return phantomStore.buildPackage(context);
                } catch (Throwable err) {
                    return null;
                }
            }
        };
    }
}
