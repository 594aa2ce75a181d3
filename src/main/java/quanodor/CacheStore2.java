/*
 * Collects crash report material in memory and in a directory, then packs it into one in-memory
 * zip. CacheStore2 owns a MapStore of string and byte entries and a DirectoryStore of files;
 * buildPackage zips the directory files when asked, the MapStore bytes, and a header built from
 * the string entries. Per-prefix Policy rules let PrefHelper look up, in SharedPreferences, a
 * value stored earlier for the same crash stack or content hash; when one is found the entry is
 * recorded as a short string instead of being zipped. restoreZip writes such values for each
 * matched prefix and reads the stack key that buildPackage places in hashes, so it must follow
 * buildPackage on the same instance to have one.
 */
package quanodor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class CacheStore2 implements CacheApi {
    private final File directory;
    /**
     * The throwable the report describes; its stack frames give the stack key for every policy
     * lookup, and a null value means no stack key exists.
     */
    private final Throwable error;
    private final MapStore memoryStore;
    private final DirectoryStore fileStore;
    /**
     * Maps a name prefix to its Policy; a name that starts with several prefixes is checked
     * against each in HashMap iteration order.
     */
    private Map<String, Policy> policies;
    /**
     * Written by buildPackage with the stack key under a fixed key and read by restoreZip, both by
     * that key and by entry base name.
     */
    private Map<String, String> hashes;

    CacheStore2(File directory, Throwable error) {
        this.policies = new HashMap<>();
        this.hashes = new HashMap<>();
        this.memoryStore = new MapStore();
        this.fileStore = new DirectoryStore();
        this.directory = directory;
        // Created up front so DirectoryStore writes and buildPackage listings have a target; the
        // mkdirs result is not checked.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        this.error = error;
    }

    public File getDirectory() {
        return this.directory;
    }

    @Override
    public void setPolicy(String prefix, Policy policy) {
        if (policy == null) {
            this.policies.remove(prefix);
        } else {
            this.policies.put(prefix, policy);
        }
    }

    @Override
    public ReportBuilder getMemoryStore() {
        return this.memoryStore;
    }

    @Override
    public FileStore getFileStore() {
        return this.fileStore;
    }

    /**
     * 47 is '/'; with no slash lastIndexOf gives -1 + 1 = 0 and the whole path is returned, while
     * a path ending in '/', such as 'a/b/', yields the prefixed empty name rather than an empty
     * string.
     */
    private String baseName(String path) {
        if (path == null) {
            return null;
        }
        try {
            int lastIndexOf = path.lastIndexOf(47) + 1;
            if (lastIndexOf == path.length()) {
                return prefixName("");
            }
            return path.substring(lastIndexOf);
        } catch (IndexOutOfBoundsException ignored) {
            return null;
        }
    }

    /**
     * Prepends a fixed prefix; buildPackage passes every file and byte entry name through this
     * before zipping it.
     */
    private String prefixName(String name) {
        if (name == null) {
            return null;
        }
        return StringDecryptor.decrypt("") + name;
    }

    /**
     * Walks every zip entry and, for each policy prefix the entry's base name starts with, stores
     * value in that prefix's preferences under the stored stack key and the hash kept for that
     * name.
     */
    public void restoreZip(Context context, byte[] zipData, String value) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(zipData);
        ZipInputStream zipInputStream = new ZipInputStream(byteArrayInputStream);
        try {
            String canonicalPath = context.getFilesDir().getCanonicalPath();
            String stackKey = this.hashes.get(StringDecryptor.decrypt(""));
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry != null) {
                    // Entry names are resolved against the canonical files dir; a name such as
                    // '../x' canonicalizes outside it, and the SecurityException thrown below ends
                    // the walk, is caught silently, and leaves the remaining entries unprocessed.
                    if (new File(canonicalPath, nextEntry.getName()).getCanonicalPath().startsWith(canonicalPath)) {
                        String baseName = baseName(nextEntry.getName());
                        String hash = this.hashes.get(baseName);
                        for (String prefix : this.policies.keySet()) {
                            if (baseName.startsWith(prefix)) {
                                Policy policy = this.policies.get(prefix);
                                PrefHelper.writeValue(context, prefix, stackKey, hash, policy, value);
                            }
                        }
                    } else {
                        throw new SecurityException(StringDecryptor.decrypt("") + nextEntry.getName());
                    }
                } else {
                    return;
                }
            }
        } catch (IOException | SecurityException ignored) {
        } finally {
            // Both streams are closed whether the walk ended normally or through an exception.
            CrashUtils.closeQuietly(zipInputStream);
            CrashUtils.closeQuietly(byteArrayInputStream);
        }
    }

    public void clearDirectory() {
        try {
            CrashUtils.deleteRecursively(this.directory);
        } catch (IOException ignored) {
        }
    }

    /**
     * Tries each prefix the name starts with until one yields a stored value. BY_STACK needs only
     * the stack key; the other policies hash the bytes once, lazily, and reuse that hash for later
     * prefixes. Returns a pair of a prefixed key naming the matched prefix and the stored value,
     * or null when no prefix produced one.
     */
    private Pair<String, String> resolvePolicyForBytes(Context context, String name, byte[] data, String stackKey) throws IOException {
        String result = null;
        String contentHash = null;
        String matchedPrefix = null;
        for (String prefix : this.policies.keySet()) {
            if (name.startsWith(prefix)) {
                Policy policy = this.policies.get(prefix);
                if (policy != null) {
                    if (policy == Policy.BY_STACK) {
                        result = PrefHelper.readValue(context, prefix, stackKey, null, Policy.BY_STACK);
                    } else {
                        if (contentHash == null) {
                            contentHash = PrefHelper.hashBytes(data);
                        }
                        result = PrefHelper.readValue(context, prefix, stackKey, contentHash, policy);
                    }
                }
                // Updated even when the lookup fails, but it is only read once result is non-null,
                // at which point it names the prefix that produced result.
                matchedPrefix = prefix;
                if (result != null) {
                    break;
                }
            }
        }
        if (result != null) {
            return Pair.create(StringDecryptor.decrypt("") + matchedPrefix, result);
        }
        return null;
    }

    /**
     * Same search as resolvePolicyForBytes, except the content hash is taken from the file on
     * disk.
     */
    private Pair<String, String> resolvePolicyForFile(Context context, String name, File file, String stackKey) throws IOException {
        String result = null;
        String contentHash = null;
        String matchedPrefix = null;
        for (String prefix : this.policies.keySet()) {
            if (name.startsWith(prefix)) {
                Policy policy = this.policies.get(prefix);
                if (policy != null) {
                    if (policy == Policy.BY_STACK) {
                        result = PrefHelper.readValue(context, prefix, stackKey, null, Policy.BY_STACK);
                    } else {
                        if (contentHash == null) {
                            contentHash = PrefHelper.hashFile(file);
                        }
                        result = PrefHelper.readValue(context, prefix, stackKey, contentHash, policy);
                    }
                }
                matchedPrefix = prefix;
                if (result != null) {
                    break;
                }
            }
        }
        if (result != null) {
            return Pair.create(StringDecryptor.decrypt("") + matchedPrefix, result);
        }
        return null;
    }

    /**
     * The first zip entry is always the fixed header entry, carrying the stack key in its comment
     * when one exists. Directory files are then either replaced by a stored value, kept as a
     * string entry, or copied in under a prefixed name; status strings are added; and finally each
     * byte entry from the snapshot is resolved or zipped the same way.
     */
    public PackedData buildPackage(Context context, boolean includeFiles) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ZipOutputStream zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
        ZipEntry zipEntry = new ZipEntry(StringDecryptor.decrypt(""));
        String stackKey = PrefHelper.stackKey(this.error);
        if (stackKey != null) {
            zipEntry.setComment(StringDecryptor.decrypt("") + stackKey);
            this.hashes.put(StringDecryptor.decrypt(""), stackKey);
        }
        zipOutputStream.putNextEntry(zipEntry);
        boolean hasLogFile = false;
        boolean hasUnknownFile = false;
        if (includeFiles) {
            File[] listFiles = this.directory.listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    // Empty files are skipped entirely: they set neither flag and produce no zip
                    // entry.
                    if (file.length() > 0) {
                        String name = file.getName();
                        if (MemoryInfoCollector.isUnknown(name)) {
                            hasUnknownFile = true;
                        }
                        if (CrashLogHandler.hasLogPrefix(name)) {
                            hasLogFile = true;
                        }
                        Pair<String, String> resolvePolicyForFile = resolvePolicyForFile(context, name, file, stackKey);
                        if (resolvePolicyForFile != null) {
                            // A match becomes a string entry, so it ends up inside the header that
                            // snapshot serializes below rather than as a separate file.
                            this.memoryStore.putString(resolvePolicyForFile.first, resolvePolicyForFile.second);
                        } else {
                            zipOutputStream.putNextEntry(new ZipEntry(prefixName(name)));
                            CrashUtils.copyStream(new FileInputStream(file), zipOutputStream);
                            zipOutputStream.closeEntry();
                        }
                    }
                }
            }
        }
        // Status strings are added only when this key already holds a string; each flag picks one
        // of two fixed values, and the last choice depends on whether that string contains a fixed
        // marker.
        String string = this.memoryStore.getString(StringDecryptor.decrypt(""));
        if (string != null) {
            this.memoryStore.putString(StringDecryptor.decrypt(""), hasLogFile ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
            this.memoryStore.putString(StringDecryptor.decrypt(""), hasUnknownFile ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
            if (string.contains(StringDecryptor.decrypt(""))) {
                this.memoryStore.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else {
                this.memoryStore.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        // snapshot must run after every putString above, because it serializes the string entries
        // into header bytes at this moment.
        Map<String, byte[]> map = this.memoryStore.snapshot();
        for (String key : map.keySet()) {
            byte[] bytes = map.get(key);
            // Null and zero-length byte entries are dropped without a zip entry.
            if (bytes != null && bytes.length != 0) {
                Pair<String, String> resolvePolicyForBytes = resolvePolicyForBytes(context, key, bytes, stackKey);
                if (resolvePolicyForBytes != null) {
                    // Strings added here come after snapshot, so they are missing from this
                    // package's header bytes.
                    this.memoryStore.putString(resolvePolicyForBytes.first, resolvePolicyForBytes.second);
                } else {
                    zipOutputStream.putNextEntry(new ZipEntry(prefixName(key)));
                    zipOutputStream.write(bytes);
                    zipOutputStream.closeEntry();
                }
            }
        }
        zipOutputStream.flush();
        zipOutputStream.close();
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // extra is whatever the snapshot holds under a fixed key, or null if that key is absent,
        // returned beside the zip so callers need not unzip it.
        byte[] extra = map.get(StringDecryptor.decrypt(""));
        return new PackedData(byteArray, extra);
    }

    /**
     * Packages only the in-memory entries; files in the directory are left out.
     */
    public PackedData buildPackage(Context context) throws IOException {
        return buildPackage(context, false);
    }

    /**
     * Stores files by copying them into the report directory under the caller's name and resolves
     * names against that same directory.
     */
    private class DirectoryStore implements FileStore {
        @Override
        public void writeFile(String name, File file) throws IOException {
            CrashUtils.copyFile(file, new File(CacheStore2.this.directory, name));
        }

        @Override
        public File getFile(String name) {
            return new File(CacheStore2.this.directory, name);
        }
    }

    /**
     * Byte entries live in a HashMap, while string entries use a LinkedHashMap whose insertion
     * order sets their order in the serialized header.
     */
    class MapStore implements ReportBuilder {
        private Map<String, byte[]> entries;
        private Map<String, String> stringEntries;

        MapStore() {
            this.entries = new HashMap<>();
            this.stringEntries = new LinkedHashMap<>();
        }

        /**
         * Normalizes before storing: when the key contains a fixed marker its ',' become ';', and
         * likewise its '=' become '-'; values get ',' replaced by ';', and values longer than 500
         * chars are cut to 500 except under two exempt keys. A null key is ignored and a null
         * value is stored as a fixed placeholder. For example, a 600-char value under an ordinary
         * key keeps its first 500 chars.
         */
        @Override
        public void putString(String key, String value) {
            if (key == null) {
                return;
            }
            if (key.contains(StringDecryptor.decrypt(""))) {
                key = key.replace(',', ';');
            }
            if (key.contains(StringDecryptor.decrypt(""))) {
                key = key.replace('=', '-');
            }
            if (value != null && value.contains(StringDecryptor.decrypt(""))) {
                value = value.replace(',', ';');
            }
            if (!StringDecryptor.decrypt("").equals(key) && !StringDecryptor.decrypt("").equals(key) && value != null && value.length() > 500) {
                value = value.substring(0, 500);
            }
            String stored = value == null ? StringDecryptor.decrypt("") : value;
            this.stringEntries.put(key, stored);
        }

        public String getString(String key) {
            return this.stringEntries.get(key);
        }

        /**
         * Arrays longer than 102400 bytes are replaced whole by a fixed placeholder text rather
         * than truncated: 102400 bytes are kept, 102401 are replaced. A null array is ignored and
         * leaves any earlier entry for the key.
         */
        public void putBytes(String key, byte[] bytes) {
            if (bytes != null) {
                this.entries.put(key, bytes.length <= 102400 ? bytes : StringDecryptor.decrypt("").getBytes(Charset.forName(StringDecryptor.decrypt(""))));
            }
        }

        @Override
        public void putText(String key, String text) {
            // text must be non-null, since calling getBytes on null throws NullPointerException.
            putBytes(key, text.getBytes(Charset.forName(StringDecryptor.decrypt(""))));
        }

        @Override
        public void putStream(String key, InputStream inputStream) {
            // The whole stream is read into memory first, so the 102400-byte limit is applied only
            // after the full read.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            CrashUtils.copyStream(inputStream, byteArrayOutputStream);
            putBytes(key, byteArrayOutputStream.toByteArray());
        }

        @Override
        public void putFile(String key, File file) throws FileNotFoundException {
            putStream(key, new FileInputStream(file));
        }

        @Override
        public byte[] getBytes2(String key) {
            return this.entries.get(key);
        }

        /**
         * Under the instance lock, copies the byte entries, adds a freshly serialized header under
         * a fixed key to the copy, and also stores a second header in entries itself; the stored
         * one goes through putBytes and its size limit, the returned copy does not.
         */
        private Map<String, byte[]> snapshot() throws IOException {
            synchronized (this) {
                Map<String, byte[]> hashMap = new HashMap<>(this.entries);
                hashMap.put(StringDecryptor.decrypt(""), serializeHeader());
                putBytes(StringDecryptor.decrypt(""), serializeHeader());
                return hashMap;
            }
        }

        /**
         * Builds the header text: up to three named string entries first, each wrapped in fixed
         * text, then every other string entry as key=value followed by one of two separators
         * chosen by value length, then an optional trailer line, and finally a closing '}',
         * encoded with a fixed charset.
         */
        byte[] serializeHeader() {
            StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(""));
            String first = this.stringEntries.get(StringDecryptor.decrypt(""));
            if (first != null) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append(first);
                sb.append(StringDecryptor.decrypt(""));
            }
            String second = this.stringEntries.get(StringDecryptor.decrypt(""));
            if (second != null) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append(second);
                sb.append(StringDecryptor.decrypt(""));
            }
            String third = this.stringEntries.get(StringDecryptor.decrypt(""));
            if (third != null) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append(third);
                sb.append(StringDecryptor.decrypt(""));
            }
            for (String key : this.stringEntries.keySet()) {
                String value = this.stringEntries.get(key);
                if (!key.equals(StringDecryptor.decrypt("")) && !key.equals(StringDecryptor.decrypt("")) && !key.equals(StringDecryptor.decrypt("")) && !key.equals(StringDecryptor.decrypt(""))) {
                    sb.append(key);
                    sb.append('=');
                    sb.append(value);
                    // Drops one trailing newline that a value ends with, so 'abc\n' becomes 'abc'
                    // before its separator.
                    if (sb.charAt(sb.length() - 1) == '\n') {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    // Values of 15 chars or more get one separator and shorter ones the other;
                    // putString never stores null, so the null check only guards direct map use.
                    if (value != null && value.length() >= 15) {
                        sb.append(StringDecryptor.decrypt(""));
                    } else {
                        sb.append(StringDecryptor.decrypt(""));
                    }
                }
            }
            String trailer = this.stringEntries.get(StringDecryptor.decrypt(""));
            if (trailer != null) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append(trailer);
                sb.append("\n");
            }
            // Strip trailing separators before closing
            while (true) {
                int last = sb.length() - 1;
                // Loops until the last char is neither a trailing comma nor a newline; a comma at
                // index 0 is kept.
                if ((last <= 0 || sb.charAt(last) != ',') && sb.charAt(last) != '\n') {
                    return sb.append('}').toString().getBytes(Charset.forName(StringDecryptor.decrypt("")));
                }
                sb.deleteCharAt(last);
            }
        }
    }

    /**
     * Static helpers that derive lookup keys and read or write per-prefix values in preference
     * files whose names are built from the prefix.
     */
    static class PrefHelper {
        /**
         * 30 days: 30 × 24 × 3600 × 1000 = 2592000000 ms; readValue treats stored values with an
         * older embedded timestamp as expired.
         */
        private static long maxAgeMillis = 2592000000L;

        /**
         * Hashes the descriptions of frames 0, 2 and 3, skipping frame 1: with one or two frames
         * only frame 0 counts, with three frames 0 and 2. A null throwable or an empty trace gives
         * null, which disables stack-based keys.
         */
        static String stackKey(Throwable th) {
            if (th == null) {
                return null;
            }
            StackTraceElement[] stackTrace = th.getStackTrace();
            if (stackTrace.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder(describeElement(stackTrace[0]));
            if (stackTrace.length >= 3) {
                sb.append(describeElement(stackTrace[2]));
            }
            if (stackTrace.length >= 4) {
                sb.append(describeElement(stackTrace[3]));
            }
            return CrashUtils.hashString(sb.toString());
        }

        /**
         * Class and method are joined by a fixed separator and followed by a native marker, the
         * wrapped file name, or a fallback when there is no file name; line numbers are left out,
         * so the same frame at another line gives the same key.
         */
        private static String describeElement(StackTraceElement stackTraceElement) {
            StringBuilder sb = new StringBuilder();
            sb.append(stackTraceElement.getClassName());
            sb.append(StringDecryptor.decrypt(""));
            sb.append(stackTraceElement.getMethodName());
            sb.append(stackTraceElement.isNativeMethod() ? StringDecryptor.decrypt("") : stackTraceElement.getFileName() != null ? StringDecryptor.decrypt("") + stackTraceElement.getFileName() + StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
            return sb.toString();
        }

        static String hashBytes(byte[] data) {
            return CrashUtils.hashBytes(data);
        }

        static String hashFile(File file) {
            return CrashUtils.hashFile(file);
        }

        private static String prefsName(String prefix) {
            return StringDecryptor.decrypt("") + prefix;
        }

        /**
         * Maps the policy onto at most two preference keys: BY_STACK uses the stack key,
         * BY_CONTENT the hash, BY_STACK_AND_CONTENT their concatenation, and BY_STACK_OR_CONTENT
         * tries the stack key and then the hash. A value counts only if its parsed timestamp is
         * newer than now minus 30 days; stale values are removed with a synchronous commit and the
         * next key is tried.
         */
        private static String readValue(Context context, String prefix, String stackKey, String contentHash, Policy policy) {
            if (policy == null) {
                return null;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName(prefix), 0);
            long cutoff = System.currentTimeMillis() - maxAgeMillis;
            switch (policy) {
                case BY_STACK:
                    contentHash = null;
                    break;
                case BY_CONTENT:
                    stackKey = contentHash;
                    contentHash = null;
                    break;
                case BY_STACK_AND_CONTENT:
                    // Java string concatenation turns a null part into the text 'null', so a
                    // missing hash still yields a non-null key.
                    stackKey = stackKey + contentHash;
                    contentHash = null;
                    break;
                case BY_STACK_OR_CONTENT:
                    break;
                default:
                    stackKey = null;
                    contentHash = null;
                    break;
            }
            for (String key : new String[]{stackKey, contentHash}) {
                if (key != null) {
                    String string = sharedPreferences.getString(key, null);
                    if (string != null) {
                        if (parseTimestamp(string) > cutoff) {
                            return string;
                        }
                        sharedPreferences.edit().remove(key).commit();
                    }
                }
            }
            return null;
        }

        /**
         * Values shorter than 15 chars return 0, which is never above the cutoff. Otherwise the
         * digits after the last '_' (char 95) are read as seconds, with 4 chars dropped when the
         * value ends in a fixed suffix, and multiplied by 1000: 'abc_def_1600000000' gives
         * 1600000000000 ms. Unparsable text also returns 0.
         */
        private static long parseTimestamp(String str) {
            long timestamp = 0;
            if (str == null || str.length() < 15) {
                return timestamp;
            }
            try {
                int lastIndexOf = str.lastIndexOf(95) + 1;
                if (str.endsWith(StringDecryptor.decrypt(""))) {
                    str = str.substring(lastIndexOf, str.length() - 4);
                } else {
                    str = str.substring(lastIndexOf);
                }
                timestamp = Long.parseLong(str) * 1000;
                return timestamp;
            } catch (NumberFormatException | IndexOutOfBoundsException ignored) {
                return timestamp;
            }
        }

        /**
         * Mirrors readValue's key choice: BY_STACK writes under the stack key, BY_CONTENT under
         * the hash, BY_STACK_AND_CONTENT under their concatenation, and BY_STACK_OR_CONTENT under
         * the hash and also under the stack key. A key that is empty when needed means nothing is
         * written for that slot.
         */
        static void writeValue(Context context, String prefix, String stackKey, String contentHash, Policy policy, String value) {
            if (policy == null) {
                return;
            }
            String extraKey = null;
            switch (policy) {
                case BY_STACK:
                    if (!TextUtils.isEmpty(stackKey)) {
                        contentHash = stackKey;
                        break;
                    }
                    contentHash = null;
                    break;
                case BY_CONTENT:
                    if (!TextUtils.isEmpty(contentHash)) {
                        break;
                    }
                    contentHash = null;
                    break;
                case BY_STACK_AND_CONTENT:
                    if (!TextUtils.isEmpty(contentHash) && !TextUtils.isEmpty(stackKey)) {
                        stackKey = stackKey + contentHash;
                        contentHash = stackKey;
                        break;
                    }
                    contentHash = null;
                    break;
                case BY_STACK_OR_CONTENT:
                    if (TextUtils.isEmpty(contentHash)) {
                        contentHash = null;
                    }
                    if (!TextUtils.isEmpty(stackKey)) {
                        extraKey = stackKey;
                    }
                    break;
                default:
                    contentHash = null;
                    break;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName(prefix), 0);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            int versionCode = CrashUtils.getVersionCode(context);
            // A stored version code that differs from the app's, or a missing one read as -1,
            // clears every earlier entry for this prefix in the same commit, so cached values do
            // not carry over to another app version.
            if (sharedPreferences.getInt(StringDecryptor.decrypt(""), -1) != versionCode) {
                edit.clear();
                edit.putInt(StringDecryptor.decrypt(""), versionCode);
            }
            // A second fixed int acts as a format marker: any stored value other than 1 also
            // clears the file, while a missing marker reads as 1 and clears nothing.
            if (sharedPreferences.getInt(StringDecryptor.decrypt(""), 1) != 1) {
                edit.clear();
                edit.putInt(StringDecryptor.decrypt(""), 1);
            }
            if (contentHash != null) {
                edit.putString(contentHash, value);
            }
            if (extraKey != null) {
                edit.putString(extraKey, value);
            }
            // commit writes synchronously on the calling thread before returning.
            edit.commit();
        }
    }
}
