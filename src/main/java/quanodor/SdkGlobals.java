/*
 * Keeps one process-wide SdkConfigBuilder in config and exposes its settings through static
 * getters. initWithContext creates the builder the first time, using the given context. Every
 * getter goes through getConfigInstance, which instead creates a builder with a null context if
 * none exists yet. So initWithContext must run before any getter, or the context stays null for
 * good. invokeSdkInit, reached through the builder's initialize, requires the config to exist and
 * then may call a reflectively found method with the application context.
 */
package quanodor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.content.Context;

import java.util.Locale;

/**
 * SDK初始化工具类，通过SdkConfigBuilder设置配置并调用初始化方法
 */
public class SdkGlobals {

    static SdkConfigBuilder config;

    /**
     * Throws only when no config exists. Afterwards, when RequestUtils.hasErrorCode(3) is true, it
     * invokes a static method named by StringDecryptor strings that takes a Context. Any failure
     * in that check or call is swallowed.
     */
    public static void invokeSdkInit() throws Exception {
        if (config == null) {
            throw new Exception(StringDecryptor.decrypt(""));
        }
        try {
            if (RequestUtils.hasErrorCode(3)) {
                ReflectUtils.invokeStaticMethodWithTypes(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        new Class[]{Context.class}, new Object[]{getContext()});
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns null when the builder was made without a context. An Application is returned as is;
     * any other context is replaced by its getApplicationContext.
     */
    public static Context getContext() {
        if (getConfigInstance().context == null) return null;
        if (getConfigInstance().context instanceof Application) {
            return getConfigInstance().context;
        }
        return getConfigInstance().context.getApplicationContext();
    }

    public static AccountInfo getStoreConfig() {
        return getConfigInstance().storeConfig;
    }

    public static ErrorCallback getErrorCallback() {
        return getConfigInstance().errorCallback;
    }

    /** The error callback under the names its callers use. */
    public static ErrorCallback getErrorListener() {
        return getErrorCallback();
    }

    /**
     * Returns the same object as getErrorCallback, as do the other aliases down to getUiDelegate.
     */
    public static ErrorCallback getUiCallback() {
        return getErrorCallback();
    }

    public static ErrorCallback getMessageHandler() {
        return getErrorCallback();
    }

    public static ErrorCallback getNotifier() {
        return getErrorCallback();
    }

    public static ErrorCallback getUiDelegate() {
        return getErrorCallback();
    }

    /** Web pages and links open in the host's own browser when it sets one. */
    public static WebLauncher getWebLauncher() {
        return getConfigInstance().webLauncher;
    }

    public static UrlHandler getUrlHandler() {
        return getConfigInstance().urlHandler;
    }

    /**
     * Ignores the config and returns the GlideImageLoader singleton every time.
     */
    public static GlideImageLoader getImageLoader() {
        // 返回预设默认实例
        return GlideImageLoader.getInstance();
    }

    public static ActionHandler getActionHandler() {
        return getConfigInstance().actionHandler;
    }

    /**
     * Returns 0 unless assigned, because the builder's constructor leaves this int field unset.
     */
    public static int getLevel() {
        return getConfigInstance().level;
    }

    /**
     * Returns false unless assigned, from the field initializer.
     */
    public static boolean isDebugEnabled() {
        return getConfigInstance().debugEnabled;
    }

    /**
     * Returns null unless assigned, from the field initializer.
     */
    public static Locale getLocale() {
        return getConfigInstance().locale;
    }

    /**
     * A static synchronized method locks SdkGlobals.class, the same monitor used by the block in
     * initWithContext. So the two paths never both create a builder.
     */
    private synchronized static SdkConfigBuilder getConfigInstance() {
        if (config == null) {
            // 防止空指针异常
            config = new SdkConfigBuilder(null);
        }
        return config;
    }

    /**
     * Returns null until setLogger has stored a callback.
     */
    public static ResultCallback5 getResultCallback() {
        return getConfigInstance().resultCallback;
    }

    /** The result callback (the analytics logger) under the names its callers use. */
    public static ResultCallback5 getEventLogger() {
        return getResultCallback();
    }

    public static ResultCallback5 getLogger() {
        return getResultCallback();
    }

    public static ResultCallback5 getEventReporter() {
        return getResultCallback();
    }

    public interface WebLauncher {
        void open(Activity activity, String url, Bundle extras);
    }

    public interface UrlHandler {
        void openUrl(Context context, String url, Bundle extras);
    }

    /**
     * 获取或创建SDK配置构建器
     * @param context 上下文
     * @return SDK配置构建器
     */
    public static SdkConfigBuilder initWithContext(Context context) {
        // A later call with a different context returns the existing builder unchanged, keeping
        // its original context.
        if (config == null) {
            synchronized (SdkGlobals.class) {
                if (config == null) {
                    config = new SdkConfigBuilder(context);
                }
            }

        }
        return config;
    }

    public static int getDefaultVersion() {
        return 1;
    }

    public static boolean isEnabledByDefault() {
        return true;
    }

    public static class SdkConfigBuilder {

        Context context;

        AccountInfo storeConfig;

        ErrorCallback errorCallback;

        ActionHandler actionHandler;

        int level;

        boolean debugEnabled = false;

        Locale locale = null;

        ResultCallback5 resultCallback;

        WebLauncher webLauncher;

        UrlHandler urlHandler;

        boolean enabledFlag = false;

        public SdkConfigBuilder(Context context) {
            this.context = context;
        }

        public SdkConfigBuilder setStoreConfig(AccountInfo config) {
            this.storeConfig = config;
            return this;
        }

        public SdkConfigBuilder setErrorHandler(ErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        /**
         * Passes ids straight to SessionStore2 instead of keeping them on the builder. They take
         * effect even if this builder never becomes the global config.
         */
        public SdkConfigBuilder setIds(int[] ids) {
            SessionStore2.getInstance().setPageSizes(ids);
            return this;
        }

        public SdkConfigBuilder setLogger(ResultCallback5 callback) {
            this.resultCallback = callback;
            return this;
        }

        /**
         * Only stores enabledFlag; no getter in this class reads it.
         */
        public SdkConfigBuilder setCrashEnabled(boolean enabled) {
            this.enabledFlag = enabled;
            return this;
        }

        /**
         * 初始化
         * @throws Exception 尚未创建配置时抛出
         */
        public void initialize() throws Exception {
            // Checks the static config, not this builder. A builder made with new rather than
            // through initWithContext still throws while config is null.
            invokeSdkInit();
        }

    }


}
