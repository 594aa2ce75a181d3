/*
 * Prepares a template in stages. It first uses the template's local folder, or downloads and
 * unpacks its archive. It then parses the template and downloads each missing layer material one
 * at a time. Each stage resumes on the main thread and checks the state, so a cancel or a failure
 * stops the chain. Progress is reported before each material, and the template counts as one item
 * of the total.
 */
package quanodor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.okdownload.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Gets a template ready for the poster editor: downloads and unpacks its material, reads the template, then
 * downloads the materials its layers need; tells its listener the progress (materials done of total, which counts
 * the template too) and the end.
 */
public class FlowManager {

    public enum FlowState {
        IDLE, LOADING, READY, FAILED, CANCELLED
    }

    public interface FlowListener {
        void onReady();

        void onFailed();

        void onProgress(int progress, int total);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FlowState state = FlowState.IDLE;
    private FlowListener listener;
    private TemplateBundle template;
    private MaterialDownloadManager downloader;
    private Activity activity;
    /**
     * Layer materials still to download, in layer order. nextMaterial takes them from the front.
     */
    private final List<MaterialItem2> pending = new ArrayList<>();
    /**
     * The number of pending materials plus one for the template. It is fixed when the template is
     * read.
     */
    private int total;

    public FlowState getState() {
        return state;
    }

    public TemplateBundle getTemplate() {
        return template;
    }

    public void setListener(FlowListener listener) {
        this.listener = listener;
    }

    /** starts getting the template material ready */
    public void attachItem(Activity activity, MaterialItem2 item) {
        this.activity = activity;
        state = FlowState.LOADING;
        template = null;
        pending.clear();
        String folder = item.getSummary();
        // A summary that names an existing folder means the template is already unpacked, so the
        // download is skipped.
        if (!TextUtils.isEmpty(folder) && new File(folder).isDirectory()) {
            readTemplate(folder, item);
            return;
        }
        // Unpacking runs on its own thread. The outcome is posted back to the main thread, so
        // readTemplate and fail run there.
        download(item, path -> new Thread(() -> {
            String unpacked = unpack(path);
            mainHandler.post(() -> {
                if (unpacked == null) {
                    fail();
                } else {
                    item.setSummary(unpacked);
                    readTemplate(unpacked, item);
                }
            });
        }).start());
    }

    public void cancel() {
        state = FlowState.CANCELLED;
        // Clears the downloader's callback and moves state out of LOADING. After that, neither
        // onComplete nor nextMaterial continues the chain.
        pending.clear();
        if (downloader != null) {
            downloader.clearCallback();
        }
    }

    private interface Done {
        void onDone(String path);
    }

    private void download(MaterialItem2 item, Done done) {
        if (downloader == null) {
            downloader = new MaterialDownloadManager();
        }
        downloader.startDownload(activity, item, null, new DownloadListener2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(DownloadInfo info) {
                fail();
            }

            @Override
            public void onComplete(String path) {
                // Ignores a completion that arrives after a cancel or a failure.
                if (state == FlowState.LOADING) {
                    done.onDone(path);
                }
            }
        });
    }

    /** a downloaded archive is unpacked into a folder beside it; a folder stays as it is */
    private static String unpack(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            return path;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Examples: 'pack.zip' unpacks into 'pack', 'pack' into 'pack_files', and '.pack' (dot at
        // index 0) into '.pack_files'.
        File folder = new File(file.getParentFile(), dot > 0 ? name.substring(0, dot) : name + "_files");
        try {
            folder.mkdirs();
            ZipUtils.unzipFile(file, folder.getAbsolutePath());
        } catch (IOException e) {
            return null;
        }
        return folder.getAbsolutePath();
    }

    private void readTemplate(String folder, MaterialItem2 item) {
        template = ZipUtils.parseTemplate(folder);
        if (template == null) {
            fail();
            return;
        }
        template.template = item;
        if (template.elements != null) {
            for (OverlayItem element : template.elements) {
                // Queues only materials that have no local path yet (empty summary) and a
                // non-empty desc.
                if (element.item != null && TextUtils.isEmpty(element.item.getSummary())
                        && !TextUtils.isEmpty(element.item.getDesc())) {
                    pending.add(element.item);
                }
            }
        }
        total = pending.size() + 1;
        nextMaterial();
    }

    private void nextMaterial() {
        if (state != FlowState.LOADING) {
            return;
        }
        if (listener != null) {
            // Example: with three materials queued, total is 4. The reports go 0/4, 1/4 and 2/4,
            // then 3/4 just before onReady.
            listener.onProgress(total - 1 - pending.size(), total);
        }
        if (pending.isEmpty()) {
            state = FlowState.READY;
            if (listener != null) {
                listener.onReady();
            }
            return;
        }
        MaterialItem2 item = pending.remove(0);
        download(item, path -> {
            item.setSummary(path);
            nextMaterial();
        });
    }

    private void fail() {
        // A cancel wins over a late error, so the listener hears nothing after cancel().
        if (state == FlowState.CANCELLED) {
            return;
        }
        state = FlowState.FAILED;
        if (listener != null) {
            listener.onFailed();
        }
    }
}
