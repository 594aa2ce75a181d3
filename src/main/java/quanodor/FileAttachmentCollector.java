/*
 * Attaches a file at a fixed path to the crash report and silently ignores any error raised while
 * doing so.
 */
package quanodor;

import java.io.File;

public class FileAttachmentCollector extends CrashCollector {
    @Override // quanodor.CrashCollector
    public void handleException(CacheApi api, Thread t, Throwable e) {
        File file = new File(StringDecryptor.decrypt(""));
        try {
            api.getReportBuilder().putFile(StringDecryptor.decrypt(""), file);
        } catch (Throwable th) {
        }
    }
}
