/*
 * Extracts downloaded zip packs and turns a pack's JSON descriptor into a TemplateBundle.
 * unzipAsync runs unzipSync on a Bolts background task, which extracts the archive beside itself
 * through unzipFile, then hands the directory path to the callback on the UI thread. parseTemplate
 * reads the descriptor with readFileText, rejects unsupported versions, builds the header and
 * overlay items, and resolveResources then fills each item's summary from the local store or the
 * pack cache. unzipFile checks each entry's canonical destination with isInsideDir so nothing is
 * written outside the release directory.
 */
package quanodor;

import bolts.Task;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.store.database.CacheEntry2;
import com.belsaren.quanodor.free.store.database.StoreAccessor;

import defPackage.PackCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZipUtils {
    private static final String TAG = StringDecryptor.decrypt("");

    public interface UnZipCallback {
        void onUnZipDone(String path);
    }

    /**
     * The callback runs on the UI thread executor, so onUnZipDone may touch views directly.
     */
    public static void unzipAsync(final UnzipRequest req, final UnZipCallback cb) {
        Task.callInBackground(() -> {
            return unzipSync(req);
        }).onSuccess(task -> {
            return notifyUnzipDone(cb, task);
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Exceptions are caught here, so the task still succeeds and the callback still runs; the
     * result is null when the file path or its parent cannot be resolved.
     */
    private static Object unzipSync(UnzipRequest request) throws Exception {
        String target = null;
        try {
            File tmp = new File(request.getFilePath());
            target = tmp.getParentFile().getPath();
            unzipFile(tmp, target);
        } catch (Exception e) {
        }
        return target;
    }

    /**
     * Passes the task's result, the extraction directory or null, through unchanged.
     */
    private static Void notifyUnzipDone(UnZipCallback callback, Task task) throws Exception {
        if (callback != null) {
            callback.onUnZipDone((String) task.getResult());
        }
        return null;
    }

    /**
     * Returns null only when the version check fails; a JSON parse error is printed and still
     * yields a bundle holding rawJson and whatever fields were set before the error.
     */
    public static TemplateBundle parseTemplate(String packPath) {
        String jsonPath = packPath + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
        TemplateBundle bundle = new TemplateBundle();
        File file = new File(jsonPath);
        bundle.rawJson =readFileText(file);

        try {
            JSONObject main = new JSONObject(bundle.rawJson);
            int min_sdk = main.optInt(StringDecryptor.decrypt(""));
            int resVersion = main.optInt(StringDecryptor.decrypt(""));
            Integer output_version = 3;
            // A descriptor passes only with resVersion exactly 1 and min_sdk exactly 3; optInt
            // reads a missing key as 0, so a descriptor lacking either field is rejected with a
            // toast.
            if (resVersion != 1 || min_sdk != output_version) {
                ToastUtils.showToastAsync(CameraApp.getAppContext(),
                        StringDecryptor.decrypt(""));
                return null;
            }

            JSONObject jsonObject = main.optJSONObject(StringDecryptor.decrypt(""));
            // Without this object header and elements stay null, which resolveResources tolerates.
            if (jsonObject != null) {
                bundle.header = MaterialItem.fromJson(jsonObject.optJSONObject(
                        StringDecryptor.decrypt("")), packPath);
                JSONArray layerList = jsonObject.optJSONArray(StringDecryptor.decrypt(""));
                if (layerList != null) {
                    bundle.elements = new ArrayList<>();
                    // Items for which fromJson returns null are dropped, so elements can be
                    // shorter than the JSON array; an empty array gives an empty list, not null.
                    for (int index = 0; index < layerList.length(); ++index) {
                        OverlayItem layer = OverlayItem.fromJson(
                                layerList.optJSONObject(index), packPath);
                        if (layer != null) {
                            bundle.elements.add(layer);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resolveResources(bundle);
        return bundle;
    }

    /**
     * Mutates items in place; a summary taken from the store is the entry's extra text keyed by
     * the item's local path, left unchanged when there is no entry or no extra.
     */
    private static void resolveResources(TemplateBundle bundle) {
        if (bundle == null) {
            return;
        }

        if (bundle.header != null) {
            String typeName = bundle.header.type;
            if (typeName.equals(StringDecryptor.decrypt("")) || typeName.equals(StringDecryptor.decrypt(""))) {
                CacheEntry2 entry = StoreAccessor.INSTANCE.findEntry(CameraApp.getAppContext(),
                        bundle.header.product.getLocalPath());
                if (entry != null && entry.getExtra() != null) {
                    bundle.header.product.setSummary(entry.getExtra());
                }
            }
        }

        if (bundle.elements != null) {
            for (OverlayItem layer : bundle.elements) {
                if (layer.item != null) {
                    int type = OverlayItem.codeFromType(layer.item.getCategory());
                    // Codes 0 and 2 look up the store, code 6 uses the pack cache's extract path
                    // for the item's description; every other code keeps its current summary.
                    switch (type) {
                        case 0:
                        case 2:
                            CacheEntry2 entry = StoreAccessor.INSTANCE.findEntry(CameraApp.getAppContext(),
                                    layer.item.getLocalPath());
                            if (entry != null && entry.getExtra() != null) {
                                layer.item.setSummary(entry.getExtra());
                            }
                            break;
                        case 4:
                        case 5:
                            break;
                        case 6:
                            layer.item.setSummary(PackCache.getExtractPath(layer.item.getDesc()));
                            break;
                        case 1:
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Each line is prefixed with the platform line separator, so lines "a" and "b" become
     * separator+"a"+separator+"b"; on a read failure the lines read so far are returned.
     */
    public static String readFileText(File file) {
        BufferedReader reader = null;
        StringBuilder content = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(System.lineSeparator() + line);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.toString();
    }


    public static void unzipFile(File file, String releaseDir) throws IOException {
        File root = new File(releaseDir);
        if (!root.exists()) {
            root.mkdirs();
        }

        // The canonical form resolves ".." and symlinks, so the containment check compares real
        // locations.
        String rootPath = root.getCanonicalPath();
        ZipFile zip = new ZipFile(file);
        Enumeration<?> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String zippath = entry.getName();
            InputStream zipin = zip.getInputStream(entry);
            String path = releaseDir + StringDecryptor.decrypt("") + zippath;
            path = path.replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // An entry such as "../x", whose destination lands beside releaseDir, is skipped after
            // its stream is closed.
            if (!isInsideDir(rootPath, new File(path))) {
                zipin.close();
                continue;
            }
            // Parent directories come from the text before the last '/', so nested entries extract
            // even when the zip lists no directory entries.
            File pathdirs = new File(path.substring(0, path.lastIndexOf('/')));
            if (!pathdirs.exists()) {
                pathdirs.mkdirs();
            }

            File pathfile = new File(path);
            // Paths that already exist as directories are skipped so FileOutputStream is never
            // opened on a directory.
            if (pathfile.isDirectory()) {
                continue;
            }

            OutputStream zipout = new FileOutputStream(path);
            byte[] buf1 = new byte[1024];
            int readlen;
            // Copies in 1 KB chunks until read returns -1 at end of entry.
            while ((readlen = zipin.read(buf1)) > 0) {
                zipout.write(buf1, 0, readlen);
            }
            zipin.close();
            zipout.close();
        }
        zip.close();
    }

    /**
     * Appending the separator before startsWith stops a sibling such as "/data/packs2" from
     * matching root "/data/packs"; the equality test admits the root itself.
     */
    private static boolean isInsideDir(String rootPath, File target) throws IOException {
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(rootPath)
                || targetPath.startsWith(rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator);
    }
}
