/*
 * Reads device properties in two ways. A lazily created singleton loads a properties file under
 * the Android system root directory once. execShellLine runs a command and keeps only the first
 * line of its output. getPropertyOrExec combines the two, preferring the command's output and
 * falling back to the loaded file. Every I/O failure is swallowed, so callers get null or their
 * default instead of an exception.
 */
package quanodor;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class BuildPropReader {

    /**
     * Prefixes expression with a string from StringDecryptor and runs the result as a process.
     * Returns null when the process fails to start, prints nothing, or reading throws.
     */
    public static String execShellLine(String expression) {
        String line = null;
        BufferedReader reader = null;
        try {
            Process p = Runtime.getRuntime().exec(StringDecryptor.decrypt("") + expression);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = reader.readLine();
        } catch (Exception ignored) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return line;
    }

    private final Properties properties;

    private static BuildPropReader instance;

    /**
     * Double-checked locking on the class object, so concurrent first calls create a single
     * instance.
     */
    public static BuildPropReader getInstance() {
        if (instance == null) {
            synchronized (BuildPropReader.class) {
                if (instance == null) {
                    instance = new BuildPropReader();
                }
            }
        }
        return instance;
    }

    /**
     * If the file is missing or unreadable, the exception is dropped and properties stays empty,
     * so getProperty returns null for every name.
     */
    private BuildPropReader() {
        properties = new Properties();
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(Environment.getRootDirectory(), StringDecryptor.decrypt("")));
            properties.load(inputStream);
        } catch (Exception e) {

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    /**
     * The command's output wins. For example, output "abc" is returned as is, while null or ""
     * output falls back to the loaded value for name and then to def.
     */
    public String getPropertyOrExec(String name, String def) {
        String shell;
        shell = execShellLine(name);
        if (TextUtils.isEmpty(shell)) {
            return properties.getProperty(name, def);
        } else {
            return shell;
        }
    }

}
