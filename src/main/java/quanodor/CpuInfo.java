/*
 * Reports the highest CPU clock reading as a short formatted number. It tries one per-core file
 * for each core counted by getCpuCoreCount and keeps the largest reading divided by one million;
 * if none can be read, it scans a text file for a keyed line with findValueInStream and parseIntAt
 * and divides that number by one thousand. The result is formatted with US conventions and cached
 * in a static field, and later calls return the cached string without rereading.
 */
package quanodor;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class CpuInfo {
    /**
     * Null means not computed yet; an empty string is a cached result meaning no reading was
     * found.
     */
    private static String cachedFrequency;

    public static String getCpuFrequency() {
        String cached = cachedFrequency;
        if (cached != null) {
            return cached;
        }
        // Paths are tried for indexes 0 to count-1, the count being the matching directory entries
        // or the runtime's processor count.
        int cpuCoreCount = getCpuCoreCount();
        // -1 marks nothing read; readings are never negative because only digits are parsed.
        float f = -1.0f;
        for (int i = 0; i < cpuCoreCount; i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(""));
            sb.append(i);
            sb.append(StringDecryptor.decrypt(""));
            // Path is a fixed prefix, the core index and a fixed suffix.
            File file = new File(sb.toString());
            if (file.exists()) {
                byte[] buffer = new byte[128];
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    // A single read of at most 128 bytes; the file is not read further.
                    fileInputStream.read(buffer);
                    int length = 0;
                    // Counts leading ASCII digits (48 to 57), cutting off a newline or other text;
                    // bytes "1800000\n" give length 7 and a reading of 1.8. With no digits
                    // Float.parseFloat gets an empty string, throws, and the core is skipped by
                    // the catch.
                    while (buffer[length] >= 48 && buffer[length] <= 57 && length < buffer.length) {
                        length++;
                    }
                    float parseFloat = Float.parseFloat(new String(buffer, 0, length));
                    if (parseFloat / 1000000.0f > f) {
                        f = parseFloat / 1000000.0f;
                    }
                } catch (Exception e) {
                } finally {
                    StreamUtils2.close(fileInputStream);
                }
            }
        }
        // No per-core value could be read: fall back to a value parsed from a text file
        if (f == -1.0f) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(StringDecryptor.decrypt(""));
                // findValueInStream returns -1 when the key is missing, giving -0.001, which the
                // check below turns into an empty result.
                f = ((float) findValueInStream(StringDecryptor.decrypt(""), fileInputStream)) / 1000.0f;
            } catch (Exception e) {
            } finally {
                StreamUtils2.close(fileInputStream);
            }
        }
        // Locale.US fixes '.' as the decimal mark; at most two fraction digits are kept, so 2.456
        // is shown as "2.46".
        NumberFormat instance = NumberFormat.getNumberInstance(Locale.US);
        instance.setMaximumFractionDigits(2);
        if (f < 0.0f) {
            cachedFrequency = "";
        } else {
            cachedFrequency = instance.format(f);
        }
        return cachedFrequency;
    }

    // Finds the line starting with the given key and returns the first number after it
    private static int findValueInStream(String key, FileInputStream fileInputStream) throws IOException {
        // Only the first 1024 bytes of the stream are searched.
        byte[] buffer = new byte[1024];
        int read = fileInputStream.read(buffer);
        for (int i = 0; i < read; i++) {
            // Candidate line starts are position 0 and the byte after each newline (10).
            if (buffer[i] == 10 || i == 0) {
                if (buffer[i] == 10) {
                    i++;
                }
                int i2 = i;
                while (i2 < read) {
                    int i3 = i2 - i;
                    // Compares bytes with the key one character at a time; the first mismatch
                    // abandons this line.
                    if (buffer[i2] != key.charAt(i3)) {
                        break;
                    } else if (i3 == key.length() - 1) {
                        // On a full match, digit scanning starts at the last matched key byte.
                        return parseIntAt(buffer, i2);
                    } else {
                        i2++;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Skips non-digit bytes until a digit, returning -1 at a newline or the buffer end; parsing
     * stops at the first non-digit, so "1800.5" yields 1800.
     */
    private static int parseIntAt(byte[] buffer, int i) {
        while (i < buffer.length) {
            if (buffer[i] != 10) {
                if (Character.isDigit(buffer[i])) {
                    int i2 = i + 1;
                    while (i2 < buffer.length && Character.isDigit(buffer[i2])) {
                        i2++;
                    }
                    // The four-argument String constructor with high byte 0 maps each byte
                    // straight to one char.
                    return Integer.parseInt(new String(buffer, 0, i, i2 - i));
                }
                i++;
            } else {
                return -1;
            }
        }
        return -1;
    }

    public static final int getCpuCoreCount() {
        try {
            // Any exception, including a null array from listFiles on an unreadable directory,
            // falls back to availableProcessors.
            return new File(StringDecryptor.decrypt("")).listFiles(new CpuDirFilter()).length;
        } catch (Exception unused) {
            return Runtime.getRuntime().availableProcessors();
        }
    }

    private static class CpuDirFilter implements FileFilter {
        private CpuDirFilter() {
        }

        @Override // java.io.FileFilter
        public boolean accept(File file) {
            // Pattern.matches needs the whole name to match and compiles the pattern on every
            // call.
            if (Pattern.matches(StringDecryptor.decrypt(""), file.getName())) {
                return true;
            }
            return false;
        }
    }
}
