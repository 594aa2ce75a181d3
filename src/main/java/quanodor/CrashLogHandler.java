package quanodor;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;

public class CrashLogHandler extends BaseCrashHandler {
    private Context context;

    public CrashLogHandler(Context context) {
        this.context = context;
    }

    public static boolean hasLogPrefix(String name) {
        return name != null && name.startsWith(StringDecryptor.decrypt(""));
    }

    @Override
    public void handleCrash(CacheApi cacheApi, Thread thread, Throwable throwable) {
        final String packageName = this.context.getPackageName();
        File file = new File(StringDecryptor.decrypt(""));
        boolean found = false;
        if (file.exists()) {
            try {
                File logFile = cacheApi.getStore().getFile(StringDecryptor.decrypt(""));
                cacheApi.setPolicy(StringDecryptor.decrypt(""), CacheApi.Policy.PENDING);
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                FileWriter fileWriter = new FileWriter(logFile);
                try {
                    // Copy the block of lines that mentions this package
                    String previousLine = "";
                    boolean copying = false;
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        if (!copying && readLine.contains(StringDecryptor.decrypt("")) && readLine.contains(packageName)) {
                            found = true;
                            copying = true;
                        }
                        if (copying) {
                            fileWriter.write(previousLine + "\n");
                        }
                        if (copying && readLine.contains(StringDecryptor.decrypt(""))) {
                            fileWriter.write(readLine + "\n");
                            copying = false;
                        }
                        previousLine = readLine;
                    }
                    fileWriter.flush();
                    CrashUtils.closeQuietly(fileWriter);
                    CrashUtils.closeQuietly(bufferedReader);
                    if (!found && logFile.exists()) {
                        logFile.delete();
                    }
                } catch (Throwable ignored) {
                }
            } catch (Throwable ignored) {
            }
        }
        if (found) {
            return;
        }
        File logDir = new File(StringDecryptor.decrypt(""));
        if (logDir.exists()) {
            File[] listFiles = logDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.contains(packageName);
                }
            });
            if (listFiles != null) {
                for (File entry : listFiles) {
                    try {
                        String name = entry.getName();
                        if (!name.startsWith(StringDecryptor.decrypt(""))) {
                            name = StringDecryptor.decrypt("") + name;
                        }
                        cacheApi.getStore().putFile(name, entry);
                        cacheApi.setPolicy(StringDecryptor.decrypt(""), CacheApi.Policy.PENDING);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }
}
