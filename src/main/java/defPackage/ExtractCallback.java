/*
 * Receives the result of a 7z extraction started by PackManager.extractPack and passes it on to
 * the pack's ResourceDownloadCallback. Both outcomes first remove the pack's id from PackManager's
 * active map, so a later download call for that pack is no longer skipped.
 */
package defPackage;

import com.hzy.lib7z.IExtractCallback;

import java.io.File;

import quanodor.StringDecryptor;

public final class ExtractCallback implements IExtractCallback {
    final String outputDir;
    final ResourceDownloadCallback callback;

    ExtractCallback(ResourceDownloadCallback resourceDownloadCallback, String str) {
        this.callback = resourceDownloadCallback;
        this.outputDir = str;
    }

    /**
     * The error code and message are not passed on; the callback only learns that extraction
     * failed.
     */
    @Override
    public void onError(int i, String str) {
        FrameInfo pack = this.callback.getPack();
        if (pack != null) {
            PackManager.getActivePacks(PackManager.INSTANCE).remove(pack.getId());
        }
        this.callback.onExtractFailed();
    }

    @Override
    public void onSucceed() {
        FrameInfo pack = this.callback.getPack();
        if (pack != null) {
            PackManager.getActivePacks(PackManager.INSTANCE).remove(pack.getId());
        }
        this.callback.onExtracted(new File(this.outputDir, StringDecryptor.decrypt("")), new File(this.outputDir, StringDecryptor.decrypt("")));
    }
}
