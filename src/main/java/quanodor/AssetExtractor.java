/*
 * Copies the named asset files into a subdirectory of the app's private files directory and
 * returns that directory's path. A file whose target already exists is skipped, so repeat calls
 * copy only what is missing. Up to two prefix replacements can rewrite the target name before the
 * existence check, while the asset is still opened under its original name.
 */
package quanodor;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetExtractor {
    private static final String TAG = StringDecryptor.decrypt("");

    public static String copyAssets(Context context, String subDir, String[] files) {
        String outDir = context.getFilesDir().getAbsolutePath() + StringDecryptor.decrypt("") + subDir;
        File dir = new File(outDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        // A single catch surrounds the whole loop, so the first IOException skips every remaining
        // file. The directory path is still returned.
        try {
            for (String fileName : files) {
                String destName = fileName;
                String outputPath = outDir + StringDecryptor.decrypt("") + fileName;
                // Known prefixes are replaced in the name of the copied file
                if (fileName.startsWith(StringDecryptor.decrypt(""))) {
                    destName = fileName.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    outputPath = outDir + StringDecryptor.decrypt("") + destName;
                }
                // This test reads destName, so the second replacement also applies to a name the
                // first one already rewrote.
                if (destName.startsWith(StringDecryptor.decrypt(""))) {
                    destName = destName.replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    outputPath = outDir + StringDecryptor.decrypt("") + destName;
                }
                if (!new File(outputPath).exists()) {
                    InputStream input = context.getAssets().open(StringDecryptor.decrypt("") + fileName);
                    FileOutputStream output = new FileOutputStream(outDir + StringDecryptor.decrypt("") + destName);
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int len = input.read(buffer);
                        if (len == -1) {
                            break;
                        }
                        output.write(buffer, 0, len);
                    }
                    output.close();
                    input.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outDir;
    }
}
