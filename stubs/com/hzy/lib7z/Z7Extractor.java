// Stand-in for the 7z extraction library (lib7z): extracts 7z archives (files or assets) with commons-compress.
package com.hzy.lib7z;

import android.content.res.AssetManager;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Z7Extractor {
    public static final int RESULT_OK = 0;
    public static final int ERROR_OPEN = 1;
    public static final int ERROR_EXTRACT = 2;

    private Z7Extractor() {
    }

    /** Extracts the archive at archivePath into outDir; the two flags are the library's and change nothing here. */
    public static int extract7z(String archivePath, String outDir, IExtractCallback callback, boolean overwrite, boolean keepPaths) {
        SevenZFile archive;
        try {
            archive = SevenZFile.builder().setFile(new File(archivePath)).get();
        } catch (IOException e) {
            return fail(callback, ERROR_OPEN, e);
        }
        return extract(archive, outDir, callback);
    }

    /** Extracts an archive of the app's assets into outDir. */
    public static int extractAsset(AssetManager assets, String assetName, String outDir, IExtractCallback callback) {
        SevenZFile archive;
        try (InputStream in = assets.open(assetName)) {
            archive = SevenZFile.builder().setSeekableByteChannel(new SeekableInMemoryByteChannel(IOUtils.toByteArray(in))).get();
        } catch (IOException e) {
            return fail(callback, ERROR_OPEN, e);
        }
        return extract(archive, outDir, callback);
    }

    private static int extract(SevenZFile archive, String outDir, IExtractCallback callback) {
        try {
            File root = new File(outDir).getCanonicalFile();
            SevenZArchiveEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = archive.getNextEntry()) != null) {
                File target = new File(root, entry.getName()).getCanonicalFile();
                if (!target.getPath().startsWith(root.getPath() + File.separator)) {
                    throw new IOException("entry outside the output folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    while ((read = archive.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            return fail(callback, ERROR_EXTRACT, e);
        } finally {
            try {
                archive.close();
            } catch (IOException ignored) {
            }
        }
        // Only onError or onSucceed is ever called here, unlike lib7z's native extractor, which
        // also reports its start, file count and progress.
        if (callback != null) {
            callback.onSucceed();
        }
        return RESULT_OK;
    }

    private static int fail(IExtractCallback callback, int code, IOException e) {
        if (callback != null) {
            callback.onError(code, String.valueOf(e.getMessage()));
        }
        return code;
    }
}
