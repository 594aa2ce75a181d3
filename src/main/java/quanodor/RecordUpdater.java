/*
 * Marks a package version as handled in DownloadRecordStore, or clears that mark after a rollback,
 * which decides whether checkCanDownload will offer the version again.
 */
package quanodor;

import android.content.Context;

public class RecordUpdater {

    public static void updateVersion(Context context, String packageName, int version, boolean fromRollback) {
        DownloadRecordStore recordStore = DownloadRecordStore.getInstance(context);
        TaskInfo taskInfo = TaskStore.loadTask(context, packageName);
        // When the stored task's mode differs from the given version, a copy is built with the
        // version in place of mode so that TaskStore.sign reflects the new version. All other
        // fields are carried over.
        if (taskInfo.mode != version) {
            taskInfo = new TaskInfo(packageName, taskInfo.url, version, taskInfo.title, taskInfo.state,
                    taskInfo.destination, taskInfo.packageName, taskInfo.mimeType, taskInfo.description,
                    taskInfo.cookie, taskInfo.referer, taskInfo.userAgent, taskInfo.notes, taskInfo.md5,
                    taskInfo.extra, taskInfo.source, taskInfo.signature, taskInfo.channel, taskInfo.flags, taskInfo.createTime);
        }
        // The record is made from package name, signature and version, the same three parts
        // Record.key() joins, which checkCanDownload looks up through Record(TaskInfo).
        DownloadRecordStore.Record record = DownloadRecordStore.createRecord(packageName, TaskStore.sign(taskInfo), version);

        // A rollback removes the mark so the version counts as new again; otherwise the mark is
        // saved, and a repeated save does nothing.
        if (fromRollback) {
            recordStore.remove(record);
        } else {
            recordStore.save(record);
        }
    }
}
