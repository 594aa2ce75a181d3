/*
 * Routes list and download events to the ResourceIconAdapter registered under a task id in a
 * SparseArray. Every method looks up the adapter by id and forwards the call only when one is
 * present, so events for unknown ids are dropped silently. The array is held by reference, not
 * copied, so adapters that its owner adds or removes later are seen here.
 */
package defPackage;

import android.util.SparseArray;

import com.okdownload.DownloadInfo;

import java.util.List;

import quanodor.DownloadRecord;
import quanodor.MaterialItem2;
import quanodor.ResourceIconAdapter;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadDispatcher {

    private final SparseArray<ResourceIconAdapter> downloadTasks;

    public DownloadDispatcher(SparseArray<ResourceIconAdapter> tasks) {
        Intrinsics.checkParameterIsNotNull(tasks, StringDecryptor.decrypt(""));
        this.downloadTasks = tasks;
    }

    public void notifyLoadFailed(Integer taskId) {
        // The nullable id lets callers pass a missing id; the event is then ignored, just as when
        // no adapter is registered.
        if (taskId != null) {
            int key = taskId;
            ResourceIconAdapter adapter = this.downloadTasks.get(key);
            if (adapter != null) {
                adapter.notifyLoadFailed();
            }
        }
    }

    public void notifyNoData(Integer taskId) {
        if (taskId != null) {
            int key = taskId;
            ResourceIconAdapter adapter = this.downloadTasks.get(key);
            if (adapter != null) {
                adapter.notifyNoData();
            }
        }
    }

    public void notifyNoNetwork(Integer taskId) {
        if (taskId != null) {
            int key = taskId;
            ResourceIconAdapter adapter = this.downloadTasks.get(key);
            if (adapter != null) {
                adapter.notifyNoNetwork();
            }
        }
    }

    public void setPageItems(int taskId, List<DownloadRecord> items, boolean append) {
        Intrinsics.checkParameterIsNotNull(items, StringDecryptor.decrypt(""));
        ResourceIconAdapter adapter = this.downloadTasks.get(taskId);
        if (adapter != null) {
            // Page records go to setSections, while appendPageItems below forwards to setItems; in
            // both, the append flag is passed through unchanged.
            adapter.setSections(items, append);
        }
    }

    public void appendPageItems(int taskId, List<? extends MaterialItem2> items, boolean append) {
        Intrinsics.checkParameterIsNotNull(items, StringDecryptor.decrypt(""));
        ResourceIconAdapter adapter = this.downloadTasks.get(taskId);
        if (adapter != null) {
            adapter.setItems(items, append);
        }
    }

    public void updateProgress(int taskId, String groupId, int progress) {
        Intrinsics.checkParameterIsNotNull(groupId, StringDecryptor.decrypt(""));
        ResourceIconAdapter adapter = this.downloadTasks.get(taskId);
        if (adapter != null) {
            // groupId selects the entry inside the adapter; progress is forwarded as given, with
            // no range check.
            adapter.updateProgress(groupId, progress);
        }
    }

    public void onItemDownloadFailed(int taskId, String groupId, DownloadInfo info) {
        Intrinsics.checkParameterIsNotNull(groupId, StringDecryptor.decrypt(""));
        // Both arguments are checked before the lookup, so a null groupId or info throws even when
        // no adapter is registered.
        Intrinsics.checkParameterIsNotNull(info, StringDecryptor.decrypt(""));
        ResourceIconAdapter adapter = this.downloadTasks.get(taskId);
        if (adapter != null) {
            adapter.onDownloadError(groupId, info);
        }
    }

    public void onItemDownloaded(int taskId, String groupId, String message) {
        Intrinsics.checkParameterIsNotNull(groupId, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(message, StringDecryptor.decrypt(""));
        ResourceIconAdapter adapter = this.downloadTasks.get(taskId);
        if (adapter != null) {
            adapter.onDownloadFinished(groupId, message);
        }
    }
}
