/*
 * Reports whether any of a series of device checks is positive, and also offers a clamped ratio
 * helper. isCompromised uses one cached checker built from the application context and runs its
 * checks together with build-tag tests, file-existence probes, a shell command probe and a marker
 * file. It returns true at the first positive result. Only when all of these are negative does it
 * ask the package manager about a fixed list of package names.
 */
package quanodor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public final class RootDetector {
    /**
     * Created lazily on the first call and reused afterwards. It is built from the application
     * context rather than the passed context.
     */
    private static com.startapp.a.b.a cachedChecker;

    public static boolean isCompromised(Context context) {
        boolean has24Plus = true;
        if (cachedChecker == null) {
            cachedChecker = new com.startapp.a.b.a(context.getApplicationContext());
        }
        com.startapp.a.b.a checker = cachedChecker;
        // The chained || stops at the first true check, so later checks run only when the earlier
        // ones are false.
        if (checker.a()
                || checker.b()
                || com.startapp.a.b.a.a(StringDecryptor.decrypt(""))
                || com.startapp.a.b.a.a(StringDecryptor.decrypt(""))
                || com.startapp.a.b.a.c()
                || com.startapp.a.b.a.d()) {
            has24Plus = true;
        } else {
            has24Plus = false;
        }
        // Each stage folds in the previous result, so once has24Plus is true it stays true through
        // the remaining stages.
        if (!has24Plus && ((Build.TAGS == null || !Build.TAGS.contains(StringDecryptor.decrypt(""))) && !com.startapp.a.b.a.e() && !com.startapp.a.b.a.a(StringDecryptor.decrypt("")))) {
            has24Plus = false;
        } else {
            has24Plus = true;
        }
        if (has24Plus || (Build.TAGS != null && Build.TAGS.contains(StringDecryptor.decrypt(""))) || anyListedPathExists() || anyListedPathExists() || commandHasOutput() || markerFileExists()) {
            has24Plus = true;
        } else {
            has24Plus = false;
        }
        if (has24Plus) {
            return true;
        }
        // Package lookups run last and return at the first installed name.
        String[] packageNames = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        int length = packageNames.length;
        int index = 0;
        while (index < length) {
            if (isPackageInstalled(context, packageNames[index])) {
                return true;
            }
            index++;
        }
        return false;
    }

    private static boolean anyListedPathExists() {
        String[] paths = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        for (int i = 0; i < 10; i++) {
            if (new File(paths[i]).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only if the command starts and prints at least one line. Any failure to start
     * or read counts as false, and the process is destroyed on both paths.
     */
    private static boolean commandHasOutput() {
        boolean found = false;
        Process process = null;
        String line;
        try {
            process = Runtime.getRuntime().exec(new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")});
            line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        } catch (Throwable th) {
            if (process != null) {
                process.destroy();
            }
            return false;
        }
        if (line != null) {
            found = true;
        }
        if (process != null) {
            process.destroy();
        }
        return found;
    }

    /**
     * Any throwable from the file check, such as a SecurityException, is treated as the file being
     * absent.
     */
    private static boolean markerFileExists() {
        try {
            return new File(StringDecryptor.decrypt("")).exists();
        } catch (Throwable th) {
            return false;
        }
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and the catch
            // turns that into false.
            pm.getPackageInfo(packageName, 1);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Returns visible/total limited to the range 0 to 1. A non-positive argument gives 0. For
     * example, (30, 120) gives 0.25 and (150, 100) gives 1.0.
     */
    public static float clampedRatio(int visible, int total) {
        if (total <= 0 || visible <= 0) {
            return 0.0f;
        }
        float ratio = ((float) visible) / ((float) total);
        if (ratio > 1.0f) {
            return 1.0f;
        }
        return ratio;
    }
}
