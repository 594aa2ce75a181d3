/*
 * On a crash, runs an external command built from six decrypted arguments and hands the process's
 * standard output stream to the crash store under a key; any failure is ignored.
 */
package quanodor;

import java.io.InputStream;
import java.util.ArrayList;

public class LogcatCollector extends BaseCrashHandler {

    @Override
    public void handle(CacheApi cache, Thread thread, Throwable ex) {
        ArrayList<String> cmdLine = new ArrayList<>();
        cmdLine.add(StringDecryptor.decrypt(""));
        cmdLine.add(StringDecryptor.decrypt(""));
        cmdLine.add(StringDecryptor.decrypt(""));
        cmdLine.add(StringDecryptor.decrypt(""));
        cmdLine.add(StringDecryptor.decrypt(""));
        cmdLine.add(StringDecryptor.decrypt(""));

        try {
            InputStream is = Runtime.getRuntime()
                    .exec(cmdLine.toArray(new String[]{}))
                    .getInputStream();
            // The stream is not read here; reading it is left to the store.
            cache.getStore().putStream(StringDecryptor.decrypt(""), is);
        } catch (Throwable t) {
            // Intentionally ignored
        }
    }
}
