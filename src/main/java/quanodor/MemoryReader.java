package quanodor;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The device's storage volumes and its total memory. */
public final class MemoryReader {
    private MemoryReader() {
    }

    /** A storage volume: the primary (built-in) one or a secondary (removable) one. */
    public static final class Entry {
        public enum Type { PRIMARY, SECONDARY }

        public final Type type;
        public final String path;

        Entry(Type type, String path) {
            this.type = type;
            this.path = path;
        }
    }

    /** The storage volumes, from the app's external folders on each of them. */
    public static List<Entry> getEntries(Context context) {
        List<Entry> entries = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            if (dirs[i] == null) {
                continue;
            }
            String path = dirs[i].getPath();
            int appPart = path.indexOf("/Android/data/");
            String root = appPart > 0 ? path.substring(0, appPart) : path;
            if (i == 0) {
                entries.add(new Entry(Entry.Type.PRIMARY, root));
            } else {
                entries.add(new Entry(Entry.Type.SECONDARY, root));
            }
        }
        if (entries.isEmpty()) {
            entries.add(new Entry(Entry.Type.PRIMARY, Environment.getExternalStorageDirectory().getPath()));
        }
        return entries;
    }

    /** Total memory in bytes, from /proc/meminfo; 0 when it can't be read. */
    public static long read() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    String[] parts = line.trim().split("\\s+");
                    return Long.parseLong(parts[1]) * 1024L;
                }
            }
        } catch (IOException | RuntimeException ignored) {
        }
        return 0L;
    }
}
