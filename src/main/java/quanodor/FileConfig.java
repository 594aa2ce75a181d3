/*
 * Reads string, long and int settings for one namespace. It uses a loaded Properties object when
 * load has filled one, and otherwise asks DeviceIds under that namespace. Construction can
 * register the instance with DeviceIds as a listener for the namespace. Each update notification
 * then reruns onReload on the main thread, which subclasses can override.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Legacy config reader backed by a properties file or DeviceIds.
 */
@Deprecated
public class FileConfig implements DeviceIds.Listener2 {

    protected static final String tag = StringDecryptor.decrypt("");


    private File file;
    private Properties properties;
    private String encoding;


    protected final Context context;
    private String namespace;

    protected FileConfig(Context context, String namespace, String defaultEncoding, boolean createIfNotExist) {
        this(context, namespace, defaultEncoding, createIfNotExist, true);
    }

    protected FileConfig(Context context, String namespace, String defaultEncoding, boolean createIfNotExist, boolean register) {
        Context app = context.getApplicationContext();
        // Keeps the application context when there is one, so the instance does not hold an
        // Activity.
        this.context = app != null ? app : context;
        this.namespace = namespace;
        if (register) {
            // Passing register false keeps the instance from receiving onUpdate calls for this
            // namespace.
            DeviceIds.register(this, namespace);
        }
    }

    @Deprecated
    public static void register(String namespace, FileConfig config) {}

    /**
     * 配置更新后在主线程调用，子类可覆盖
     */
    @Deprecated
    protected void onReload() {}

    /**
     * 从配置文件中读取配置
     */
    @Deprecated
    public void load() {
        if (file != null) {
            // A fresh Properties object replaces any earlier one, so keys removed from the file
            // disappear. On an IOException the object stays, possibly partly filled, and from then
            // on DeviceIds is no longer consulted.
            properties = new Properties();
            FileInputStream input = null;
            try {
                input = new FileInputStream(file);

                if (TextUtils.isEmpty(encoding)) {
                    // Without an encoding the platform default charset is used.
                    properties.load(new InputStreamReader(input));
                } else {
                    properties.load(new InputStreamReader(input, encoding));
                }
            } catch (IOException e) {
            } finally {
                IoUtils2.closeQuietly(input);
            }
        }
    }

    public String getString(String key) {
        if (properties != null) {
            return properties.getProperty(key);
        }
        // Used while no Properties object exists, which lasts until load runs with a file set.
        return DeviceIds.getString(namespace, key, null);
    }

    public String getString(String key, String defValue) {
        if (properties != null) {
            return properties.getProperty(key, defValue);
        }
        return DeviceIds.getString(namespace, key, defValue);
    }

    public long getLong(String key, long defValue) {
        try {
            // The default goes through as text, so a missing key parses back to defValue. A null
            // or non-numeric value such as "12x" throws NumberFormatException and also gives
            // defValue.
            return Long.parseLong(getString(key, String.valueOf(defValue)));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        try {
            return Integer.parseInt(getString(key, String.valueOf(defValue)));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    @Override
    public void onUpdate(String namespace) {
        // Posting moves onReload to the main thread whatever thread delivered the update, and the
        // namespace argument is not checked.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onReload();
            }
        });
    }
}
