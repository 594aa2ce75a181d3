/*
 * Extracts a 7z archive into a folder beside it. The folder is named after the archive's file
 * name, cut at the last occurrence of a decrypted separator. extract resolves that folder through
 * getExtractDir, which creates it when absent, then hands both paths to the lib7z extractor with
 * an ExtractCallback. isExtracted works on its own: it reports true only when three marker files
 * all exist directly under the path it is given. The single INSTANCE holds no mutable state, so
 * calls need no particular order.
 */
package quanodor;

import android.text.TextUtils;

import com.hzy.lib7z.Z7Extractor;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 无 Context 依赖的压缩包解压工具
 * 解压到压缩包同级目录
 */
public final class ArchiveExtractor {

    private static final String TAG = StringDecryptor.decrypt("");

    public static final ArchiveExtractor INSTANCE = new ArchiveExtractor();

    private ArchiveExtractor() {
    }

    /**
     * 解压压缩包到压缩包同级目录
     */
    public final void extract(String mapkPath) {
        Intrinsics.checkParameterIsNotNull(mapkPath, StringDecryptor.decrypt(""));
        // getExtractDir creates the folder here if it is missing, so the output directory exists
        // before the extractor is called.
        File outputDir = getExtractDir(mapkPath);
        ExtractCallback callback = new ExtractCallback();
        Z7Extractor.extract7z(mapkPath, outputDir.getAbsolutePath(), callback, false, true);
    }

    /**
     * 获取解压目录：压缩包同级目录
     */
    public final File getExtractDir(String mapkPath) {
        Intrinsics.checkParameterIsNotNull(mapkPath, StringDecryptor.decrypt(""));
        File mapkFile = new File(mapkPath);
        // The folder sits in the archive's parent directory; mkdirs also creates missing parents,
        // and its result is not checked.
        File extractDir = new File(mapkFile.getParent(), getBaseName(mapkFile));
        if (!extractDir.exists()) {
            extractDir.mkdirs();
        }
        return extractDir;
    }

    /**
     * 检查是否已经解压过
     */
    public final boolean isExtracted(String mapkPath) {
        Intrinsics.checkParameterIsNotNull(mapkPath, StringDecryptor.decrypt(""));
        File extractDir = new File(mapkPath);
        File firstMarker = new File(extractDir, StringDecryptor.decrypt(""));
        File secondMarker = new File(extractDir, StringDecryptor.decrypt(""));
        File thirdMarker = new File(extractDir, StringDecryptor.decrypt(""));
        // All three markers must exist; any one missing gives false.
        return firstMarker.exists() && secondMarker.exists() && thirdMarker.exists();
    }

    private final String getBaseName(File file) {
        String name = file.getName();
        String basic;
        // An empty name is returned as is, skipping the substring cut.
        if (TextUtils.isEmpty(name)) {
            Intrinsics.checkExpressionValueIsNotNull(name, StringDecryptor.decrypt(""));
            basic = name;
        } else {
            Intrinsics.checkExpressionValueIsNotNull(name, StringDecryptor.decrypt(""));
            // Searches backward from the last character for the decrypted separator and keeps
            // everything before its last occurrence.
            basic = name.substring(0, StringsKt.lastIndexOf((CharSequence) name, StringDecryptor.decrypt(""), StringsKt.getLastIndex((CharSequence) name), false));
            Intrinsics.checkExpressionValueIsNotNull(basic, StringDecryptor.decrypt(""));
        }
        return basic;
    }
}
