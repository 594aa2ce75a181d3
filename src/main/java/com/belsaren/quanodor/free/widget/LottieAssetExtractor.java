/*
 * Unpacks a 7z archive bundled in the assets into the app's cache directory, and feeds Lottie JSON
 * files from there into a LottieAnimationView. loadAnimation reads the file at once when it is
 * already cached. Otherwise it extracts the archive on a background task and sets the animation on
 * the UI thread after extraction reports success. extractAssetsIfMissing checks a fixed list of
 * files and extracts in the background only when one is absent. Each file location is built as the
 * cache path from getCacheDirPath, plus CACHE_FOLDER, plus the file name, joined by plain string
 * concatenation.
 */
package com.belsaren.quanodor.free.widget;

import android.content.Context;

import bolts.Task;

import com.airbnb.lottie.LottieAnimationView;
import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;

import java.io.File;

import quanodor.FileUtils5;
import quanodor.StringDecryptor;

/**
 * Lottie保存解压assets目录的工具
 */
public class LottieAssetExtractor {

    /**
     * The path is joined by string concatenation, so any separator between the cache directory,
     * this folder and a file name must be part of these strings.
     */
    private static final String CACHE_FOLDER = StringDecryptor.decrypt("");
    /**
     * The asset path of the archive. It is extracted into the cache directory root, and its files
     * are then read from under CACHE_FOLDER.
     */
    private static final String ARCHIVE_PATH = StringDecryptor.decrypt("");

    /**
     * extractAssetsIfMissing skips extraction only when every one of these names exists under the
     * cache folder.
     */
    private static final String[] REQUIRED_FILES = new String[]{

            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),

    };

    /**
     * On any exception while reading, the stack trace is printed and an empty string is returned
     * instead.
     */
    private static String readCachedFile(Context context, String fileName) {
        String path = getCacheDirPath(context) + CACHE_FOLDER + fileName;
        try {
            return FileUtils5.readFileToString(new File(path));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static void loadAnimation(LottieAnimationView animationView, String fileName) {
        // A null view makes the whole call a no-op, with no extraction started.
        if (animationView == null) return;
        // Sets the assets folder that Lottie uses for images the animation refers to.
        animationView.setImageAssetsFolder(StringDecryptor.decrypt(""));
        Context context = animationView.getContext();
        String cacheFolder = getCacheDirPath(context) + CACHE_FOLDER;

        File target = new File(cacheFolder + fileName);
        // On a cache hit the JSON is read and applied on the calling thread.
        if (target.exists()) {
            String jsonString = readCachedFile(context, fileName);
            if (jsonString != null) {
                animationView.clearAnimation();
                animationView.setAnimationFromJson(jsonString, fileName);
            }
        } else {
            // On a cache miss, extraction runs on the bolts background executor, so the caller is
            // not blocked.
            Task.callInBackground(() -> {
                try {
                    // The whole archive is unpacked into the cache root, and the requested file is
                    // read afterwards from the CACHE_FOLDER path.
                    Z7Extractor.extractAsset(context.getAssets(), ARCHIVE_PATH, getCacheDirPath(context), new IExtractCallback() {
                        @Override
                        public void onSucceed() {
                            // The success callback may arrive off the main thread, so the view
                            // update is posted to Task.UI_THREAD_EXECUTOR.
                            Task.call(() -> {
                                String jsonString = readCachedFile(context, fileName);
                                animationView.setAnimationFromJson(jsonString, fileName);
                                return null;
                            }, Task.UI_THREAD_EXECUTOR);
                        }

                        // Extraction errors are ignored, and the view keeps whatever it showed
                        // before.
                        @Override
                        public void onError(int errorCode, String msg) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            });
        }
    }

    public static void extractAssetsIfMissing(Context context) {
        String cacheFolder = getCacheDirPath(context) + CACHE_FOLDER;
        // Stays true only if every listed file exists; the first missing one stops the loop.
        boolean match = true;
        for (String fileName : REQUIRED_FILES) {
            File target = new File(cacheFolder + fileName);
            if (!target.exists()) {
                match = false;
                break;
            }
        }

        if (match) return;

        Task.callInBackground(() -> {
            try {
                // onExtractProgress is passed as the callback, and it ignores what it receives, so
                // no result reaches the caller.
                Z7Extractor.extractAsset(context.getAssets(), ARCHIVE_PATH, getCacheDirPath(context), LottieAssetExtractor::onExtractProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
    }

    private static void onExtractProgress(final int errorCode, final String msg) {
        // do nothing
    }


    /**
     * Falls back to the files directory when getCacheDir returns null.
     */
    public static String getCacheDirPath(final Context context) {
        if (context.getCacheDir() != null) {
            return context.getCacheDir().getPath();
        }

        return context.getFilesDir().getPath();
    }
}
