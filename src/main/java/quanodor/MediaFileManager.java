/*
 * Copies, relocates, renames and deletes media files on worker threads, then reports each outcome
 * through listener interfaces on the UI thread. moveFiles and copyFiles both hand their work to
 * Task.callInBackground and go through copyToDirectory, which gives every destination a free name
 * via uniqueFileName. The new paths are then queued for MediaScannerConnection, and a continuation
 * on Task.UI_THREAD_EXECUTOR calls the TransferCallback. copyFiles also deletes each copied source
 * from disk and from the media store, while moveFiles leaves the sources in place. The callbacks
 * and context are shared mutable fields, so set them before starting an operation.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import bolts.Task;

import com.belsaren.quanodor.free.CameraApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MediaFileManager {

    public static final String DECODED_VALUE = StringDecryptor.decrypt("");
    private TransferCallback resultCallback = null;
    private DeleteCallback deleteCallback = null;
    private ScanListener scanListener = null;
    private Context context = null;

    /**
     * Shared by every scanFiles call. MediaScannerConnection invokes it once per scanned path, so
     * a batch of three files produces three onScanFinished calls.
     */
    private MediaScannerConnection.OnScanCompletedListener scanCompletedListener = new MediaScannerConnection.OnScanCompletedListener() {
        @Override
        public void onScanCompleted(String s, Uri uri) {
            if (scanListener != null) {
                scanListener.onScanFinished();
            }
        }
    };

    /**
     * onMoveResult is fired only by moveFiles and onCopyResult only by copyFiles, in both cases
     * from the UI-thread continuation or synchronously on early rejection.
     */
    public interface TransferCallback {
        void onMoveResult(boolean val);
        void onCopyResult(boolean val);
    }

    public interface DeleteCallback {
        void onDeleteResult(boolean val);
    }

    public interface ScanListener {
        void onScanFinished();
    }

    public MediaFileManager(Context c) {
        setContext(c);
    }
    
    /**
     * An empty source list or empty target path reports false synchronously on the caller's
     * thread; otherwise the answer arrives later on the UI thread. Null arguments throw
     * immediately.
     */
    public void moveFiles(final List<String> sources, final String targetPath) {
        ArrayList<String> result = new ArrayList<>();
        if (sources.size() == 0 || targetPath.isEmpty()) {
            if (resultCallback != null) {
                resultCallback.onMoveResult(false);
            }
            return;
        }

        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return doMove();
            }

            public Boolean doMove() throws Exception {
                try {
                    ArrayList<String> originalList = new ArrayList<>(sources.size());
                    // Success only needs one file copied: with three sources of which one copies,
                    // the move reports true.
                    ArrayList<String> res = copyToDirectory(sources, targetPath, originalList);
                    if (res.size() == 0) {
                        return false;
                    }
                    // Reached only with a non-empty list, so the media store learns about every
                    // new copy before the callback reports true.
                    scanFiles(res);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        }).onSuccess(new bolts.Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                if (task.isCancelled() || task.isFaulted()) {
                    return null;
                }

                if (!task.getResult()) {
                    if (resultCallback != null) {
                        resultCallback.onMoveResult(false);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onMoveResult(true);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Copies every source into path and then deletes the originals that copied, reporting through
     * onCopyResult on the UI thread; empty input is rejected synchronously like moveFiles.
     */
    public void copyFiles(final List<String> sources, final String path) {
        if (sources.size() == 0 || path.isEmpty()) {
            if (resultCallback != null) {
                resultCallback.onCopyResult(false);
            }
            return;
        }

        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return doCopy();
            }

            public Boolean doCopy() throws Exception {
                boolean flag = false;
                try {
                     // When nothing could be copied the helper returns null rather than an empty
                     // list, and that case ends as a false result.
                     ArrayList<String> result = copyAndRemoveSources(sources, path);
                     scanFiles(result);
                     // Only a full set counts: with three sources and two copies the result is
                     // false, even though those two sources have already been removed.
                     flag = (result != null && (result.size() == sources.size()));
                } catch (Throwable e) {
                    e.printStackTrace();
                    return false;
                }
                return flag;
            }
        }).onSuccess(new bolts.Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                if (task.isCancelled() || task.isFaulted()) {
                    return null;
                }

                if (!task.getResult()) {
                    if (resultCallback != null) {
                        resultCallback.onCopyResult(false);
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onCopyResult(true);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public boolean renameFile(String path, String newName) {
        boolean result = replaceFileName(path, newName);
        return result;
    }

    /**
     * Rejects a path that is empty or lacks the decrypted marker. Otherwise, in the background, it
     * deletes every image path MediaStoreUtils.getImagePathsInBucket returns for the entry's id,
     * and reports through deleteCallback.
     */
    public void deleteMediaEntry(final PhotoItem entry) {
        final String path = entry.getPath();
        if ((path.lastIndexOf(StringDecryptor.decrypt("")) == -1) || path.isEmpty()) {
            if (deleteCallback != null) {
                deleteCallback.onDeleteResult(false);
            }
            return;
        }
        final long id = entry.getId();
        Task.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return doDelete();
            }

            public Boolean doDelete() throws Exception {
                try {
                    // flag starts true and turns false on any failed disk deletion, but the loop
                    // keeps going so the remaining files are still attempted; blank paths are
                    // skipped without affecting it.
                    boolean flag = true;
                    List<String> imgList = MediaStoreUtils.getImagePathsInBucket(context, id);
                    if (imgList != null && imgList.size() > 0) {
                        for (String img : imgList) {
                            if (img != null && img.length() > 0) {
                                if (FileUtils3.deleteFile(context, img)) {
                                    // The media store row is dropped only after the file itself is
                                    // gone, so a failed delete leaves both in place.
                                    MediaStoreUtils.deleteFileByPath(context, img);
                                } else {
                                    flag = false;
                                }
                            }
                        }
                        // A null or empty listing skips this return and falls through to false, so
                        // a bucket with no images reports failure.
                        return flag;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return false;
            }
        }).onSuccess(new bolts.Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                if (task.isCancelled() || task.isFaulted()) {
                    return null;
                }
                if (!task.getResult()) {
                    if (deleteCallback != null) {
                        deleteCallback.onDeleteResult(false);
                    }
                } else {
                    if (deleteCallback != null) {
                        deleteCallback.onDeleteResult(true);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * An empty list starts no scan and never reaches scanListener. The scan uses the application
     * context from CameraApp, not the context field.
     */
    private void scanFiles(ArrayList<String> files) {
        if (files.size() > 0) {
            String [] fileInst = new String[files.size()];
            fileInst = files.toArray(fileInst);
            MediaScannerConnection.scanFile(CameraApp.getAppContext(), fileInst, null,
                    scanCompletedListener);
        }
    }

    /**
     * Returns path unchanged when it lacks prefixMarker or names no existing file. Otherwise it
     * inserts an increasing counter between base name and extension until the path is free: if the
     * base file and its counter-1 variant both exist, the loop tries 1, then 2, and returns the
     * counter-2 path.
     */
    public String uniqueFileName(String path) {
        String file_path = path;
        final String prefixMarker = StringDecryptor.decrypt("");

        final String splitRegex = StringDecryptor.decrypt("");
        final String suffixMarker = StringDecryptor.decrypt("");
        int index = file_path.lastIndexOf(prefixMarker);
        if (index > -1) {
            int file_order = 1;
            // prefix keeps everything up to and including the last prefixMarker, and filename is
            // the final piece after splitting on splitRegex.
            String prefix = file_path.substring(0, index + 1);
            String[] name = file_path.split(splitRegex);
            String filename = name[name.length - 1];

            String fileName = null;
            String fileExt = null;
            // Only the text after the last suffixMarker is the extension; without one the
            // extension is empty and the counter goes at the very end.
            int ext_idx = filename.lastIndexOf(suffixMarker);
            if (ext_idx > -1) {
                fileName = filename.substring(0, ext_idx);
                fileExt = filename.substring(ext_idx + 1, filename.length());
            } else {
                fileName = filename;
                fileExt = "";
            }
            File f = new File(file_path);
            // Append an increasing counter until no file with that name exists
            while (f.exists()) {
                if (fileExt.isEmpty()) {
                    file_path = prefix + fileName + StringDecryptor.decrypt("") + file_order;
                } else {
                    file_path = prefix + fileName +  StringDecryptor.decrypt("")
                            + file_order + StringDecryptor.decrypt("") +  fileExt;
                }
                f = new File(file_path);
                file_order++;
            }
        }
        return file_path;
    }

    /**
     * For each source it takes the last split piece as the file name and joins it to targetDir,
     * adding the joiner only when targetDir lacks it. It then makes the name unique and copies.
     * Failed copies are skipped silently, while an exception aborts the rest. output and
     * originalList grow in step, so index i in one pairs with index i in the other.
     */
    private ArrayList<String> copyToDirectory(List<String> sources,
                                              String targetDir, List<String> originalList) throws Exception {
        ArrayList<String> output = new ArrayList<>();
        for (String source : sources) {
            String[] name = source.split(StringDecryptor.decrypt(""));
            if (name.length > 0) {
                String filename = name[name.length - 1];
                String targetFilePath = null;
                if (!targetDir.endsWith(StringDecryptor.decrypt(""))) {
                    targetFilePath = targetDir + StringDecryptor.decrypt("") + filename;
                } else {
                    targetFilePath = targetDir + filename;
                }
                // The uniqueness check runs before each copy, so two sources sharing a file name
                // land as the plain name and then its counter-1 variant.
                targetFilePath = uniqueFileName(targetFilePath);
                if (FileUtils3.copyPath(context, source, targetFilePath)) {
                    output.add(targetFilePath);
                    originalList.add(source);
                }
            }
        }
        return output;
    }

    /**
     * Deletes only the sources whose copy succeeded. Media store removal is attempted only after
     * the disk delete succeeds, because && short-circuits. The copied paths are returned whatever
     * the deletion outcome, or null when nothing copied.
     */
    private ArrayList<String> copyAndRemoveSources(List<String> sources, String targetDir) throws Exception {
        ArrayList<String> originalList = new ArrayList<>(sources.size());
        ArrayList<String> output = copyToDirectory(sources, targetDir, originalList);

        if (output.size() > 0) {
            ArrayList<String> successList = new ArrayList<>(output.size());
            for (String filepath : originalList) {
                if (FileUtils3.deleteFile(context, filepath)
                            && MediaStoreUtils.deleteFileByPath(context, filepath)) {
                    successList.add(filepath);
                }
            }
            return output;
        }
        return null;
    }

    /**
     * Renames by copying into the same directory and deleting the source. Fails when srcPath has
     * no marker or newFileName is empty, and a name without the marker gets the decrypted suffix
     * appended.
     */
    private boolean replaceFileName(String srcPath, String newFileName) {
        boolean result = false;

        int lastIndex = srcPath.lastIndexOf(StringDecryptor.decrypt(""));

        if (lastIndex != -1 && !newFileName.isEmpty()) {
            ArrayList<String> newFilesList = new ArrayList<>();

            String dirPath = srcPath.substring(0, lastIndex + 1);
            String destPath = null;

            if (newFileName.indexOf(StringDecryptor.decrypt("")) != -1) {
                destPath = dirPath + newFileName;
            } else {
                destPath = dirPath + newFileName + StringDecryptor.decrypt("");
            }

            newFilesList.add(destPath);
            try {
                result = FileUtils3.copyPath(context, srcPath, destPath);
                // If the copy succeeds but the delete fails, the new copy stays on disk and false
                // is returned, with no media store update.
                if (result) {
                    result = FileUtils3.deleteFile(context, srcPath);
                }
            } catch (Exception ex) {
                result = false;
            }

            // Only after both steps succeed is the old media store entry dropped and the new path
            // scanned.
            if (result) {
                MediaStoreUtils.deleteFileByPath(context, srcPath);
                scanFiles(newFilesList);
                result = true;
            }
        }
        return result;
    }

    public void setResultCallback(TransferCallback callback) {
        this.resultCallback = callback;
    }

    public void setDeleteCallback(DeleteCallback callback) {
        this.deleteCallback = callback;
    }

    public void setScanListener(ScanListener l) {
        this.scanListener = l;
    }

    /**
     * Used by the FileUtils3 and MediaStoreUtils calls; scanning uses the application context
     * instead.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The URI segment comes from item.getModifiedTime() and the type from item.getThumbnailPath();
     * the type is also copied into an extra. The read-permission flag lets the chosen app open the
     * URI, and the chooser is titled from shareResId.
     */
    public static void shareMedia(MediaItem2 item, Activity activity, int shareResId) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(item.getModifiedTime())).build();

        String type = item.getThumbnailPath();
        Intent intent = new Intent(StringDecryptor.decrypt("")).setDataAndType(uri, type);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(StringDecryptor.decrypt(""), intent.getType());
        activity.startActivity(Intent.createChooser(intent, activity.getString(shareResId)));
        return;
    }

    /**
     * Looks the item up by path and returns an empty list when it is unknown. Otherwise it returns
     * five entries in fixed order, which callers depend on: MIME type, date added formatted for
     * LocaleUtils2's locale, width and height joined, size divided by 1024 with a suffix, and
     * path.
     */
    public static ArrayList<String> getMediaDetails(Context context, String id) {
        ArrayList<String> mediaInfoList = new ArrayList<>();
        MediaItem2 entry = DataManager.getInstance().getItemByPath(id);
        if (entry != null) {
            mediaInfoList.add(entry.getMimeType());
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    StringDecryptor.decrypt(""),
                    LocaleUtils2.getLocale());
            String date = dateFormat.format(entry.getDateAdded());
            mediaInfoList.add(date);
            mediaInfoList.add(entry.getWidth() + StringDecryptor.decrypt("") + entry.getHeight());
            mediaInfoList.add(entry.getSize() / 1024 + StringDecryptor.decrypt(""));
            mediaInfoList.add(entry.getPath());
        }
        return mediaInfoList;
    }

}
