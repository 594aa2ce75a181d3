/*
 * Wraps a DownloadListener2 to time a download and report how it ends. onStart forwards the call
 * and records the start time. onComplete saves the file to DownloadHistory in the background,
 * forwards, and reports the elapsed time, while onError forwards and reports the task's code the
 * same way. onStart must come before either end callback, or the elapsed time is measured from
 * zero.
 */
package quanodor;

import android.content.Context;

import bolts.Task;

import com.okdownload.DownloadInfo;

import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ShareCallback implements DownloadListener2 {
    final DownloadListener2 listener;
    final Context context;
    final MaterialItem2 item;
    final String source;
    private long startTime;

    ShareCallback(DownloadListener2 callback, Context context, MaterialItem2 item, String source) {
        this.listener = callback;
        this.context = context;
        this.item = item;
        this.source = source;
    }

    @Override
    public void onStart() {
        listener.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onProgress(int progress) {
        listener.onProgress(progress);
    }

    @Override
    public void onComplete(final String fileName) {
        Intrinsics.checkParameterIsNotNull(fileName, StringDecryptor.decrypt(""));
        // The history write runs as a bolts background task, so the listener hears of completion
        // without waiting for it; the Unit return value is not used.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                DownloadHistory.INSTANCE.add(context, fileName, item);
                return Unit.INSTANCE;
            }
        });
        listener.onComplete(fileName);

        // The reported type defaults to the item's count and is replaced by 9007 or 8020 for the
        // two matching ItemKind sources. For example, a SOURCE_8020 item reports 8020 whatever its
        // count.
        int adType = item.getCount();
        if (item.getCategory() == ItemKind.SOURCE_9007) {
            adType = 9007;
        } else if (item.getCategory() == ItemKind.SOURCE_8020) {
            adType = 8020;
        }
        EventReporter4.reportTimedEvent(context, adType, item.getLocalPath(), System.currentTimeMillis() - startTime, StringDecryptor.decrypt(""), source, String.valueOf(item.getStatus()));
    }

    @Override
    public void onError(DownloadInfo task) {
        Intrinsics.checkParameterIsNotNull(task, StringDecryptor.decrypt(""));
        listener.onError(task);
        int adType = item.getCount();
        if (item.getCategory() == ItemKind.SOURCE_9007) {
            adType = 9007;
        } else if (item.getCategory() == ItemKind.SOURCE_8020) {
            adType = 8020;
        }
        // task.a goes in the slot where a successful completion sends a fixed string.
        EventReporter4.reportTimedEvent(context, adType, item.getLocalPath(), System.currentTimeMillis() - startTime, String.valueOf(task.a), source, String.valueOf(item.getStatus()));
    }
}
