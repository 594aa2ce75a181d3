/*
 * Copies bundled model files from the app's assets into a folder under internal storage. Copied
 * files whose path contains a decrypted marker are unpacked there with Z7Extractor. A stored
 * preference integer acts as the model version. Below 7 the folder is emptied, existing files are
 * skipped only when it equals 7, and 7 is stored after a pass without IOException.
 * extractInBackground runs the same preparation on a bolts background thread and drops both the
 * result and any exception. hasFace is separate and queries the shared NcnnFaceDetector instance.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;

import bolts.Task;

import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FaceModelLoader {

    private Context context;
    private boolean extracted = false;

    public FaceModelLoader(Context context) {
        this.context = context;
    }

    /**
     * Detection fills ids and writes the result count to out[0]. Each result takes 14 ints, and
     * the method returns true as soon as one of the five values at offsets 4, 6, 8, 10 and 12 of
     * any result is positive. For the second result (i=1) the offset is 14, so it checks ids[18],
     * ids[20], ids[22], ids[24] and ids[26].
     */
    public static boolean hasFace(Bitmap bitmap) {
        int[] ids = new int[100];
        int[] out = new int[1];
        // The minimum size is set on the shared instance, so it stays in effect for later callers
        // too.
        NcnnFaceDetector.getInstance().initModel().setMinSize(50);
        NcnnFaceDetector.getInstance().initModel().GetFace(bitmap, ids, out);
        boolean ret = false;
        for (int i = 0; i < out[0]; i++) {
            int offset = i * 14;
            if (ret) {
                break;
            }
            for (int j = 0; j < 5; j++) {
                if (ids[offset + 4 + j * 2] > 0) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    private static final String modelDirName = StringDecryptor.decrypt("");

    /**
     * Returns the folder path even when copying failed, because IOException is swallowed below.
     */
    public String prepareModelFiles() {
        String modelsFolderPath = context.getFilesDir().getAbsolutePath() + StringDecryptor.decrypt("") + modelDirName;
        File modelsDir = new File(modelsFolderPath);
        if (!modelsDir.isDirectory()) {
            modelsDir.mkdirs();
        }
        int modelVersion = PromptStorage.getPrefInt(context, StringDecryptor.decrypt(""), -1);
        // Files are removed when the stored version is below 7, including the default -1 used when
        // nothing is stored. listFiles returns null for a non-directory, and that case skips
        // deletion.
        if (modelVersion < 7 && modelsDir.listFiles() != null) {
            File[] existingFiles = modelsDir.listFiles();
            for (File file : existingFiles) {
                file.delete();
            }
        }
        try {
            String[] fileNames = {StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
            for (String fileName : fileNames) {
                String file7zPath = modelsFolderPath + StringDecryptor.decrypt("") + fileName;
                File fileToCheck = new File(file7zPath);
                // A file is skipped only when it exists and the version is exactly 7, so every
                // other version recopies all files.
                if (fileToCheck.exists() && modelVersion == 7) continue;
                InputStream is = context.getAssets().open(StringDecryptor.decrypt("") + fileName);
                FileOutputStream fos = new FileOutputStream(modelsFolderPath + StringDecryptor.decrypt("") + fileName);
                byte[] buffer = new byte[1024];
                int bytesRead;
                // Copies in 1 KB chunks until read reports end of stream with -1.
                do {
                    bytesRead = is.read(buffer);
                    if (bytesRead == -1) break;
                    fos.write(buffer, 0, bytesRead);
                } while (true);
                fos.close();
                is.close();
                if (file7zPath.contains(StringDecryptor.decrypt(""))) {
                    extractArchive(modelsFolderPath + File.separator + fileName, modelsFolderPath + File.separator);
                }
            }
            // Reached only if every file copied without IOException, so a failed pass keeps the
            // old version and the next call retries.
            if (modelVersion != 7) {
                PromptStorage.putPrefInt(context, StringDecryptor.decrypt(""), 7);
            }
        } catch (IOException e) {
            // ignore
        }
        return modelsFolderPath;
    }

    private void extractArchive(String archivePath, String outputPath) {
        // Both callbacks are empty, so extraction success and errors are not reported back to
        // prepareModelFiles.
        Z7Extractor.extract7z(archivePath, outputPath, new IExtractCallback() {
            @Override
            public void onError(int errorCode, String message) {
            }

            @Override
            public void onSucceed() {
            }
        }, false, true);
    }

    public void extractInBackground() {
        // The Task returned by callInBackground is not kept, so callers cannot wait on or observe
        // completion.
        Task.callInBackground(() -> {
            return doExtract();
        });
    }

    private String doExtract() {
        try {
            prepareModelFiles();
        } catch (Exception e) {
            // ignore
        }
        return null;
    }
}
