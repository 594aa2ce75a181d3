package quanodor;

import android.content.Context;

import java.util.Set;

public abstract class AppHelper {
    public static Set<String> getGroupKeys() {
        return ConfigManager.getInstance().getGroupKeys();
    }

    public static void setAppKey(String appKey) {
        ConfigManager.getInstance().getAppInfo().setAppKey(appKey);
    }

    public static String getAppName() {
        return ConfigManager.getInstance().getAppInfo().getAppName();
    }

    public static void setAppName(String name) {
        ConfigManager.getInstance().getAppInfo().setAppName(name);
    }

    public static String getAppVersion() {
        return ConfigManager.getInstance().getAppInfo().getAppVersion();
    }

    public static void setAppVersion(String version) {
        ConfigManager.getInstance().getAppInfo().setAppVersion(version);
    }

    public static String getAppId() {
        return ConfigManager.getInstance().getAppInfo().getAppId();
    }

    public static String getAppToken() {
        return ConfigManager.getInstance().getAppInfo().getAppToken();
    }

    public static String getAppSecret() {
        return ConfigManager.getInstance().getAppInfo().getAppSecret();
    }

    public static String getAppChannel() {
        return ConfigManager.getInstance().getAppInfo().getAppChannel();
    }

    public static int getPriority() {
        return ConfigManager.getInstance().getAppInfo().getPriority();
    }

    public static int getTimeout() {
        return ConfigManager.getInstance().getAppInfo().getTimeout();
    }

    public static Context getApplicationContext() {
        return ConfigManager.getInstance().getAppInfo().getContext();
    }
}
