package quanodor;

public final class DownloadReporter {
    private static final String TAG = StringDecryptor.decrypt("");

    public static final void reportEvent(String ids, String source, int flag, String count) {
        cdz.b(ids, StringDecryptor.decrypt(""));
        cdz.b(source, StringDecryptor.decrypt(""));
        cdz.b(count, StringDecryptor.decrypt(""));
        if (((CharSequence) ids).length() == 0) {
            return;
        }
        AdLoaderHolder.getSettings().logEvent(StringDecryptor.decrypt(""), source, ids, flag, count);
    }
}
