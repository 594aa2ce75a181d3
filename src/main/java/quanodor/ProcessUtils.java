/*
 * Finds the current process name and caches the first non-empty result in a static field. It first
 * searches ActivityManager's running processes for this pid. If that fails, it reads a file whose
 * path and charset are decrypted at runtime, one byte at a time.
 */
package quanodor;

import android.app.ActivityManager;
import android.os.Process;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class ProcessUtils {

    private static String cachedProcessName;

    public static String getProcessName() {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        // Depends on DeviceIds.getContext for a context to reach ActivityManager.
        ActivityManager am = (ActivityManager) DeviceIds.getContext()
                .getSystemService(ActivityManager.class);
        if (am != null) {
            int pid = Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (pid == info.pid) {
                        String processName = info.processName;
                        if (!TextUtils.isEmpty(processName)) {
                            cachedProcessName = processName;
                            return processName;
                        }
                        // Stops at the matching pid even when its name is empty, falling through
                        // to the file read.
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(StringDecryptor.decrypt(""));
            byte[] b = new byte[256];
            int i = 0;
            int value;
            // Reading stops at end of stream, at the first zero byte, or once 256 bytes are
            // stored. Example: bytes "abc" then a zero byte leave i at 3.
            while ((value = fileInputStream.read()) > 0 && i < b.length) {
                b[i++] = (byte) value;
            }
            if (i > 0) {
                cachedProcessName = new String(b, 0, i, StringDecryptor.decrypt(""));
                return cachedProcessName;
            }
        } catch (IOException e) {
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception e) {
            }
        }
        // Returns null when both sources fail. Nothing is cached then, so the next call tries
        // again.
        return null;
    }
}
