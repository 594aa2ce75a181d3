/*
 * Reports storage and memory sizes. getAvailableStorage uses StatFs on the data directory, and
 * getTotalMemory delegates to MemoryReader. readMemoryUsage scans a text file line by line,
 * matches four decrypted prefixes, and converts each matched number to bytes using a multiplier
 * taken from the line's suffix.
 */
package quanodor;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Scanner;

public class MemoryInfo {
    public static long getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        // blockSize is a long, so the product is computed in long arithmetic. Example: 1,000,000
        // blocks of 4096 bytes gives 4,096,000,000 bytes, which would overflow an int.
        return statFs.getAvailableBlocks() * blockSize;
    }

    public static long getTotalMemory() {
        return MemoryReader.read();
    }

    /**
     * @return the size of the first matched entry and the sum of the other three, in bytes
     */
    public static long[] readMemoryUsage() {
        long availMem = 0;
        long totalMem = 0;
        long threshold = 0;
        long cachedMem = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecryptor.decrypt(""))));
            String line;
            // A later line with the same prefix overwrites the earlier value for that slot.
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith(StringDecryptor.decrypt(""))) {
                    // If a matched line has no leading number, the exception is caught below; the
                    // scan ends and keeps the values read so far.
                    long value = parseLeadingLong(line);
                    long size = parseSizeBytes(line);
                    availMem = size * value;
                } else if (line.startsWith(StringDecryptor.decrypt(""))) {
                    long value = parseLeadingLong(line);
                    long size = parseSizeBytes(line);
                    totalMem = size * value;
                } else if (line.startsWith(StringDecryptor.decrypt(""))) {
                    long value = parseLeadingLong(line);
                    long size = parseSizeBytes(line);
                    cachedMem = size * value;
                } else if (line.startsWith(StringDecryptor.decrypt(""))) {
                    long value = parseLeadingLong(line);
                    long size = parseSizeBytes(line);
                    threshold = size * value;
                }
            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        // The first slot is the first prefix's size. The second slot sums the other three.
        // Example: 100, 200 and 300 bytes give 600.
        return new long[]{availMem, totalMem + cachedMem + threshold};
    }

    private static long parseSizeBytes(String line) {
        line = line.toUpperCase(Locale.US);
        // The suffix test runs on the uppercased line, so unit case does not matter. Any other
        // ending means the number is already in bytes. Example: 2048 with the first suffix becomes
        // 2,097,152 bytes.
        if (line.endsWith(StringDecryptor.decrypt(""))) {
            return 1024;
        } else if (line.endsWith(StringDecryptor.decrypt(""))) {
            return 1024 * 1024;
        } else if (line.endsWith(StringDecryptor.decrypt(""))) {
            return 1024 * 1024 * 1024;
        }
        return 1;
    }

    private static long parseLeadingLong(String string) {
        Scanner scanner = new Scanner(string);
        scanner.useDelimiter(StringDecryptor.decrypt(""));
        // Returns the first token as a long. Throws if that token is missing or not numeric.
        return scanner.nextLong();
    }
}
