/*
 * Passes a download's events on to a ResourceDownloadCallback, and does nothing at all when that
 * callback is null. Progress is clamped to 0..100 before it is passed on. When the download
 * completes with a file path, the callback hears 100 percent and the path, and PackManager then
 * extracts the file with that same callback. On error, the callback's pack is dropped from
 * PackManager's active packs before the failure is reported.
 */
package defPackage;

import com.okdownload.DownloadInfo;

import quanodor.DownloadListener2;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class ResourcePackListener implements DownloadListener2 {
    final ResourceDownloadCallback callback;

    ResourcePackListener(ResourceDownloadCallback resourceDownloadCallback) {
        this.callback = resourceDownloadCallback;
    }

    @Override
    public void onStart() {
        ResourceDownloadCallback resourceDownloadCallback = this.callback;
        if (resourceDownloadCallback != null) {
            resourceDownloadCallback.onStart();
        }
    }

    @Override
    public void onProgress(int percent) {
        // Out-of-range values are clamped rather than dropped: -5 is reported as 0 and 130 as 100.
        if (percent < 0) {
            ResourceDownloadCallback resourceDownloadCallback = this.callback;
            if (resourceDownloadCallback != null) {
                resourceDownloadCallback.onProgress(0);
                return;
            }
            return;
        }
        if (percent > 100) {
            ResourceDownloadCallback resourceDownloadCallback2 = this.callback;
            if (resourceDownloadCallback2 != null) {
                resourceDownloadCallback2.onProgress(100);
                return;
            }
            return;
        }
        ResourceDownloadCallback resourceDownloadCallback3 = this.callback;
        if (resourceDownloadCallback3 != null) {
            resourceDownloadCallback3.onProgress(percent);
        }
    }

    @Override
    public void onComplete(String path) {
        // The Kotlin intrinsic throws when the path is null, before any callback runs.
        Intrinsics.checkParameterIsNotNull(path, StringDecryptor.decrypt(""));
        ResourceDownloadCallback resourceDownloadCallback = this.callback;
        if (resourceDownloadCallback != null) {
            // The steps run in a fixed order: progress is set to 100, then the file is reported,
            // and only then is the pack extracted.
            resourceDownloadCallback.onProgress(100);
        }
        ResourceDownloadCallback resourceDownloadCallback2 = this.callback;
        if (resourceDownloadCallback2 != null) {
            resourceDownloadCallback2.onDownloaded(path);
        }
        ResourceDownloadCallback resourceDownloadCallback3 = this.callback;
        if (resourceDownloadCallback3 != null) {
            PackManager.INSTANCE.extractPack(path, resourceDownloadCallback3, true);
        }
    }

    @Override
    public void onComplete(DownloadInfo info) {
        // This form of completion only reports success; it does not start an extraction.
        Intrinsics.checkParameterIsNotNull(info, StringDecryptor.decrypt(""));
        ResourceDownloadCallback resourceDownloadCallback = this.callback;
        if (resourceDownloadCallback != null) {
            resourceDownloadCallback.onDownloadSucceeded(info);
        }
    }

    @Override
    public void onError(DownloadInfo info) {
        Intrinsics.checkParameterIsNotNull(info, StringDecryptor.decrypt(""));
        ResourceDownloadCallback packDownloadCallback = this.callback;
        if (packDownloadCallback != null) {
            // The pack is removed by its id, so after the failure it no longer counts as active; a
            // callback without a pack skips this step.
            FrameInfo pack2 = packDownloadCallback.getPack();
            if (pack2 != null) {
                PackManager.getActivePacks(PackManager.INSTANCE).remove(pack2.getId());
            }
        }
        ResourceDownloadCallback packDownloadCallback2 = this.callback;
        if (packDownloadCallback2 != null) {
            packDownloadCallback2.onDownloadFailed(info);
        }
    }
}
