/*
 * Forwards logging and configuration requests to the log listener and data provider that Observers
 * currently holds. When none is set, it does nothing or returns the caller's default. Reading from
 * assets is the exception: without a provider, it loads the named asset as a properties file
 * itself. It extends AppInfo3, so the app-info static methods can be called through it as well.
 */
package quanodor;

import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 封装了 Observers 中的日志与配置回调
 */
public class LogFacade extends AppInfo3 {

    /**
     * log 打点
     */
    public static void logEvent(String event, int mode, Bundle args) {
        // The listener is fetched on every call, so one set later takes effect at once.
        Observers.LogListener2 listener = Observers.getLogListener();
        if (null == listener) {
            return;
        }
        listener.logEvent(event, mode, args);
    }

    public static void setListener(Observers.ObserverCallback listener) {
        Observers.addObserver(listener);
    }

    /**
     * Logger 的 Tag
     */
    public static void setLogTag(String tag) {
        Observers.LogListener2 listener = Observers.getLogListener();
        if (null == listener) {
            return;
        }
        listener.logTag(tag);
    }

    public static String getProperty(String key, String defValue) {
        Observers.DataProvider provider = Observers.getDataProvider();
        if (null != provider) {
            return provider.getProperty(key, defValue);
        }
        return defValue;
    }

    public static String getPropertyFromAssets(String file, String key, String defValue) {
        Observers.DataProvider provider = Observers.getDataProvider();
        if (null != provider) {
            return provider.getPropertyFromAssets(file, key, defValue);
        }

        // Without a provider the asset is read directly, and a missing file or read error returns
        // defValue.
        String value = defValue;
        InputStream input = null;
        try {
            input = DeviceIds.getContext().getAssets().open(file);
            Properties properties = new Properties();
            properties.load(input);

            value = properties.getProperty(key, defValue);

        } catch (IOException e) {
        } finally {
            IoUtils2.closeQuietly(input);
        }
        return value;
    }

    /**
     * 注册配置监听
     */
    public static void registerConfig(DeviceIds.Listener2 listener, String... keys) {
        Observers.DataProvider provider = Observers.getDataProvider();
        if (null != provider) {
            // With no provider the registration is dropped, and the listener never hears of
            // changes.
            provider.registerConfig(listener, keys);
        }
    }

}
