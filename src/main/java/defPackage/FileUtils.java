/*
 * File and storage helpers. Some pick storage paths by type from MemoryReader entries, and one
 * checks whether primary storage is usable. Another derives a download file name from a URL, a
 * disposition header and a MIME type. That name comes from the header first, then from the URL's
 * last path segment, then from a fixed default. Its extension is then added or replaced to agree
 * with the MIME type where MimeTypeMap knows both.
 */
package defPackage;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import quanodor.MemoryReader;
import quanodor.StringDecryptor;

public class FileUtils {

    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE. parseFileName reads this pattern's second capture group.
     */
    private static final Pattern pattern = Pattern.compile(StringDecryptor.decrypt(""), 2);

    //找出类型为PRIMARY的存储路径
    public static String getPrimaryStoragePath(Context context) {
        // Returns the first PRIMARY entry in MemoryReader's order, or null if there is none.
        for (MemoryReader.Entry entry : MemoryReader.getEntries(context)) {
            if (entry.type == MemoryReader.Entry.Type.PRIMARY) {
                return entry.path;
            }
        }
        return null;
    }

    static String parseFileName(String disposition) {
        try {
            // This pattern is tried first and its group 2 is returned. A second pattern, compiled
            // on each call, supplies group 1. Null means neither matched.
            Matcher m = pattern.matcher(disposition);
            if (m.find()) {
                return m.group(2);
            } else {
                m = Pattern.compile(StringDecryptor.decrypt("")).matcher(disposition);
                if (m.find()) {
                    return m.group(1);
                }
            }
        } catch (IllegalStateException e) {
            // This function is defined as returning null when it can't parse the header.
        }
        return null;
    }
    public static String resolveFileName(String url, String contentDisposition, String mimeType) {
        // Delegates unchanged to buildFileName.
        return FileUtils.buildFileName(url, contentDisposition, mimeType);
    }

    //找出类型为SECONDARY的存储路径
    public static String getSecondaryStoragePath(Context context) {
        // Same scan as getPrimaryStoragePath, but for the first SECONDARY entry.
        for (MemoryReader.Entry entry : MemoryReader.getEntries(context)) {
            if (entry.type == MemoryReader.Entry.Type.SECONDARY) {
                return entry.path;
            }
        }
        return null;
    }

    public static String buildFileName(final String url, final String contentDisposition, final String mimeType) {
        String name = null;
        boolean unknownType = false;
        if (contentDisposition != null) {
            // A name from the header wins over the URL. unknownType records whether the header
            // contains a fixed marker, which later blocks replacing the extension.
            String defaultName = parseFileName(contentDisposition);
            if (defaultName != null) {
                name = defaultName;
                unknownType = contentDisposition.contains(StringDecryptor.decrypt(""));
                // Keeps only the part after the last slash. With no slash, lastIndexOf gives -1,
                // so index is 0 and the name stays whole.
                int index = name.lastIndexOf('/') + 1;
                if (index > 0) {
                    name = name.substring(index);
                }
            }
        }
        if (name == null) {
            // Fallback to the decoded URL with its query cut off. For example, a/b/c.pdf?x=1
            // becomes a/b/c.pdf and yields c.pdf. A '?' at position 0 is not cut.
            String uri = Uri.decode(url);
            if (uri != null) {
                int index2 = uri.indexOf('?');
                if (index2 > 0) {
                    uri = uri.substring(0, index2);
                }
                if (!uri.endsWith(StringDecryptor.decrypt(""))) {
                    int index3 = uri.lastIndexOf('/') + 1;
                    if (index3 > 0) {
                        name = uri.substring(index3);
                    }
                }
            }
        }
        if (name == null) {
            name = StringDecryptor.decrypt("");
        }
        // A name without a dot gets an extension. It uses MimeTypeMap's mapping of mimeType behind
        // a fixed prefix, or else one of three fixed fallbacks chosen by the lower-cased MIME
        // prefix and exact value.
        int typeIndex = name.lastIndexOf('.');
        String ext = null;
        if (typeIndex < 0) {
            if (mimeType != null) {
                ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (ext != null) {
                    ext = StringDecryptor.decrypt("") + ext;
                }
            }
            if (ext == null) {
                if (mimeType != null && mimeType.toLowerCase(Locale.ROOT).startsWith(StringDecryptor.decrypt(""))) {
                    if (mimeType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        ext = StringDecryptor.decrypt("");
                    } else {
                        ext = StringDecryptor.decrypt("");
                    }
                } else {
                    ext = StringDecryptor.decrypt("");
                }
            }
            name = name + ext;
        } else if (!(mimeType == null || unknownType || StringDecryptor.decrypt("").equals(mimeType) || StringDecryptor.decrypt("").equals(mimeType))) {
            // Reached only for a dotted name with a non-null mimeType, no unknownType, and neither
            // of two excluded MIME values. The extension is swapped only when the current one maps
            // to a different MIME type. One fixed pair of old and new extensions is never swapped.
            String typeFromName = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(typeIndex + 1));
            if (typeFromName != null && !typeFromName.equalsIgnoreCase(mimeType)) {
                String newExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (!(newExtension == null || (name.substring(1 + typeIndex).equals(StringDecryptor.decrypt("")) && newExtension.equals(StringDecryptor.decrypt(""))))) {
                    ext = StringDecryptor.decrypt("") + newExtension;
                }
            }
            if (ext == null) {
                // Otherwise the current extension, dot included, is kept, so the name is rebuilt
                // unchanged.
                ext = name.substring(typeIndex);
            }
            name = name.substring(0, typeIndex) + ext;
        }
        return name;
    }

    /**
     * Below API 19, a non-empty primary path is enough. From API 19, an app external files
     * directory on that path must report a storage state equal to a fixed string.
     */
    public static boolean isStorageAvailable(Context context) {
        String primaryStoragePath = getPrimaryStoragePath(context);
        if (!TextUtils.isEmpty(primaryStoragePath )) {
                if (Build.VERSION.SDK_INT >= 19) {
                    //遍历应用在各个外部存储上的文件目录
                    File[] storageDirs = context.getExternalFilesDirs(null);
                    if (storageDirs == null) {
                        return false;
                    } else {
                        for (File file : storageDirs) {
                            if (file != null) {
                                String supposedPath = file.getAbsolutePath();
                                // Directories on other volumes are skipped by a substring test on
                                // the absolute path.
                                if (!supposedPath.contains(primaryStoragePath )) {
                                    continue;
                                }
                                //获取该存储的状态
                                String status = StringDecryptor.decrypt("");
                                // getExternalStorageState(File) needs API 21, so API 19 and 20 use
                                // getStorageState(File) instead.
                                if (Build.VERSION.SDK_INT >= 21) {
                                    status = Environment.getExternalStorageState(file);
                                } else if (Build.VERSION.SDK_INT >= 19) {
                                    status = Environment.getStorageState(file);
                                }
                                if (status.equals(StringDecryptor.decrypt("")) ) {
                                    return true;
                                }
                            }
                        }
                        // No directory qualified, which also covers every entry being null.
                        return false;
                    }
                } else {
                    return true;
                }
            }
            return false;
    }
}
