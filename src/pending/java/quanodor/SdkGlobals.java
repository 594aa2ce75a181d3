package quanodor;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

/**
 * SDK初始化工具类，通过SdkConfigBuilder设置配置并调用初始化方法
 */
public class SdkGlobals {

    static SdkConfigBuilder config;

    public static void invokeSdkInit() throws Exception {
        if (config == null) {
            throw new Exception(StringDecryptor.decrypt(""));
        }
        try {
            if (RequestUtils.hasErrorCode(3)) {
                ReflectionHelper.invoke(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                        new Class[]{Context.class}, new Object[]{getContext()});
            }
        } catch (Exception ignore) {
        }
    }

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

    public static GlideImageLoader getImageLoader() {
        // 返回预设默认实例
        return GlideImageLoader.getInstance();
    }

    public static ActionHandler getActionHandler() {
        return getConfigInstance().actionHandler;
    }

    public static int getLevel() {
        return getConfigInstance().level;
    }

    public static boolean isDebugEnabled() {
        return getConfigInstance().debugEnabled;
    }

    public static Locale getLocale() {
        return getConfigInstance().locale;
    }

    private synchronized static SdkConfigBuilder getConfigInstance() {
        if (config == null) {
            // 防止空指针异常
            config = new SdkConfigBuilder(null);
        }
        return config;
    }

    public static ResultCallback5 getResultCallback() {
        return getConfigInstance().resultCallback;
    }

    /**
     * 获取或创建SDK配置构建器
     * @param context 上下文
     * @return SDK配置构建器
     */
    public static SdkConfigBuilder initWithContext(Context context) {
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

        boolean enabledFlag = false;

        public SdkConfigBuilder(Context context) {
            this.context = context;
        }

        public SdkConfigBuilder setStoreConfig(AccountInfo config) {
            this.storeConfig = config;
            return this;
        }

        public SdkConfigBuilder setErrorCallback(ErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public SdkConfigBuilder setIds(int[] ids) {
            SessionStore2.getInstance().setPageSizes(ids);
            return this;
        }

        public SdkConfigBuilder setResultCallback(ResultCallback5 callback) {
            this.resultCallback = callback;
            return this;
        }

        public SdkConfigBuilder setCrashEnabled(boolean enabled) {
            this.enabledFlag = enabled;
            return this;
        }

        /**
         * 初始化
         * @throws Exception 尚未创建配置时抛出
         */
        public void initialize() throws Exception {
            invokeSdkInit();
        }

    }


}
