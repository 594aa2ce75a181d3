/*
 * Confirms and caches that the current user is unlocked, using UserManager on API 24 and later and
 * treating older releases as always unlocked. The singleton is built when the class loads and
 * captures AppHelper.getContext() at that moment, so if that context is null every check returns
 * false.
 */
package quanodor;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

/**
 * 用户解锁状态检查器（单例） - 用于检测用户是否已解锁设备并可访问凭据加密存储（CE）
 */
public class UserUnlockChecker {

    // 类初始化时立即创建单例
    private static UserUnlockChecker instance = new UserUnlockChecker();

    private boolean unlocked = false;   // 缓存的用户是否已解锁标志
    private Context appContext;

    private UserUnlockChecker() {
        // 初始化时获取应用上下文
        this.appContext = AppHelper.getContext();
    }

    /**
     * 获取单例实例
     */
    public static UserUnlockChecker getInstance() {
        return instance;
    }

    /**
     * 判断当前用户是否已解锁
     *
     * @return 如果用户已解锁（或设备低于 Android N）则返回 true，否则返回 false
     */
    public boolean isUserUnlocked() {
        // 如果已经确认解锁，直接返回缓存结果
        if (unlocked) {
            // A true result is cached for the life of the process, but false is not treated as
            // final, so a locked user is checked again on the next call.
            return true;
        }

        // 上下文为空，无法检查，返回 false
        if (appContext == null) {
            return false;
        }

        // Android 7.0 (API 24) 及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String serviceName = StringDecryptor.decrypt("");
            UserManager userManager = (UserManager) appContext.getSystemService(serviceName);
            // 用户管理器为空，无法判断，返回 false
            if (userManager == null) {
                return false;
            }
            // 更新缓存标志
            boolean unlockedResult = userManager.isUserUnlocked();
            // Stored so that once the user has unlocked, later calls skip the UserManager query.
            unlocked = unlockedResult;
            return unlocked;
        } else {
            // Android 7.0 以下版本不存在解锁概念，直接认为已解锁
            unlocked = true;
            return true;
        }
    }
}
