/*
 * Makes sure the listed model files exist under the app's files directory and unpacks a 7z asset
 * archive when any of them is absent. The check runs on the calling thread, but extraction runs in
 * a background bolts Task, so the call returns before the files exist. The archive is unpacked
 * into the files directory itself, not into the template path. Extraction failures are only
 * printed.
 */
package com.belsaren.quanodor.free.utils;

import android.content.Context;

import bolts.Task;

import com.hzy.lib7z.Z7Extractor;
import com.belsaren.quanodor.free.lenovo.R;

import java.io.File;

public class AssetExtractor {

    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getPath();
    }

    /**
     * Each file's path is the files directory, then the template, then the entry, joined with no
     * separator added, so the template must supply its own separators.
     */
    public static void extractAssetsIfMissing(Context context, String extractedPathTemplate, String[] modelFiles, String archiveAssetName) {
        String extractedDir = getFilesDirPath(context) + extractedPathTemplate;
        boolean isComplete = true;
        int i = 0;

        // Entries equal to R.string.gc are skipped; any other missing file triggers extraction
        while (true) {
            if (i < modelFiles.length) {
                if (context.getString(R.string.gc).equals(modelFiles[i]) || new File(extractedDir + modelFiles[i]).exists()) {
                    i++;
                } else {
                    isComplete = false;
                    break;
                }
            } else {
                break;
            }
        }

        // With an empty modelFiles array the loop ends at once and nothing is extracted.
        if (isComplete) {
            return;
        }

        Task.callInBackground(() -> extractAssetArchive(context, archiveAssetName));
    }

    private static void onExtractProgress(int percentage, String error_msg) {
        // Progress callbacks are ignored.
    }

    private static String extractAssetArchive(Context context, String assetName) throws Exception {
        try {
            // Progress reports go to a handler that ignores them.
            Z7Extractor.extractAsset(context.getAssets(), assetName, getFilesDirPath(context), (i, str) -> onExtractProgress(i, str));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // A value is returned only because the Task's callable must return one.
        return null;
    }

}
