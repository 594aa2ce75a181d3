/*
 * Template for choosing one device identifier by priority: resolve tries the subclass's three read
 * methods in order, then falls back to platform values cached in ConfigManager's AppInfo, picking
 * the path from the bit flags of getFlags. Each result carries an IdType that ReportBuilder uses
 * to decide which IdentityRecord field receives the value. The loaders call DeviceInfoProvider
 * only while the cached AppInfo field is empty and then write the result back, so an empty
 * platform value is retried on later calls.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

/**
 * ID 策略抽象基类
 */
public abstract class IdStrategy {

    /**
     * 核心解析逻辑，按优先级依次尝试各来源
     */
    public IdentifierResult resolve(Context context) {
        // 1. 读取主 ID（获取最高优先级 ID）
        String primaryId = readPrimaryId();
        // An empty or null primary ID falls through; a non-empty one wins outright and no platform
        // value is touched.
        boolean isPrimaryValid = !TextUtils.isEmpty(primaryId);
        if (isPrimaryValid) {
            IdentifierResult result = new IdentifierResult(IdType.CUSTOM_ID, primaryId);
            return result;
        }

        // 2. 读取二级 ID（若主 ID 不可用）
        String secondaryId = readSecondaryId();
        boolean isSecondaryValid = !TextUtils.isEmpty(secondaryId);
        if (isSecondaryValid) {
            IdentifierResult result = new IdentifierResult(IdType.DEVICE_ID, secondaryId);
            return result;
        }

        // 3. 确保构建标志已设置
        boolean flagSet = ensureFlagSet();

        // 4. 读取三级 ID（若二级 ID 不可用）
        String tertiaryId = readTertiaryId();
        boolean isTertiaryValid = !TextUtils.isEmpty(tertiaryId);
        if (isTertiaryValid) {
            // With the flag present the tertiary value is reported raw as SERIAL; without it the
            // value goes through deriveFrom and is reported as CUSTOM_ID.
            if (flagSet) {
                return new IdentifierResult(IdType.SERIAL, tertiaryId);
            } else {
                String derived = deriveFrom(tertiaryId);
                return new IdentifierResult(IdType.CUSTOM_ID, derived);
            }
        }

        // 5. 最终兜底：根据标志返回结果
        if (flagSet) {
            // 标志已设置，使用备用逻辑
            IdentifierResult altResult = resolveAltByFlags(getFlags(), context);
            return altResult;
        } else {
            // 标志未设置，使用常规逻辑
            IdentifierResult normalResult = resolveByFlags(getFlags(), context);
            return normalResult;
        }
    }

    /**
     * 根据标志构建结果（常规逻辑）
     */
    private IdentifierResult resolveByFlags(int flags, Context context) {
        // 同时包含 flag 4 与 flag 1 时，返回派生后的序列号
        if ((flags & 4) != 0 && (flags & 1) != 0) {
            String storeId = loadIdFromStore(context);
            String derived = deriveFrom(storeId);
            return new IdentifierResult(IdType.CUSTOM_ID, derived);
        }

        // 处理直接返回序列号的情况（flag & 1）
        String storeId;
        // With bit 1 set, a non-empty serial wins; for flags 3 an empty serial falls through to
        // the device ID.
        if ((flags & 1) != 0) {
            storeId = loadIdFromStore(context);
            if (!TextUtils.isEmpty(storeId)) {
                IdentifierResult result = new IdentifierResult(IdType.SERIAL, storeId);
                return result;
            }
        } else {
            storeId = "";
        }

        // 处理 flag & 2 的情况（设备 ID）
        if ((flags & 2) != 0) {
            // Returned even when empty, so flags 2, 3 and 6 never reach the NONE result.
            String deviceId = loadAltIdFromStore(context);
            return new IdentifierResult(IdType.DEVICE_ID, deviceId);
        }

        // 最终兜底
        IdentifierResult finalResult = new IdentifierResult(IdType.NONE, storeId);
        return finalResult;
    }

    /**
     * 根据标志构建结果（构建标志已设置，附加逻辑）
     */
    private IdentifierResult resolveAltByFlags(int flags, Context context) {
        // flags 非 0 时先获取第三级 ID
        String tertiaryId = "";
        // Any non-zero flag value first tries the reflection-based ID, tagged CUSTOM_ID; flags 0
        // goes straight to the NONE result.
        if (flags != 0) {
            tertiaryId = loadTertiaryFromStore();
            if (!TextUtils.isEmpty(tertiaryId)) {
                IdentifierResult result = new IdentifierResult(IdType.CUSTOM_ID, tertiaryId);
                return result;
            }
        }

        // 再处理 flag & 2 的情况（设备 ID）
        if ((flags & 2) != 0) {
            // Unlike resolveByFlags, the device ID is used here only when non-empty.
            tertiaryId = loadAltIdFromStore(context);
            if (!TextUtils.isEmpty(tertiaryId)) {
                IdentifierResult result = new IdentifierResult(IdType.DEVICE_ID, tertiaryId);
                return result;
            }
        }

        // 最终处理 flag & 1 的情况（序列号）
        if ((flags & 1) != 0) {
            // The serial is the last resort and is returned as SERIAL even when empty.
            String serial = loadIdFromStore(context);
            return new IdentifierResult(IdType.SERIAL, serial);
        }

        // 兜底：返回当前 tertiaryId（可能为空）
        return new IdentifierResult(IdType.NONE, tertiaryId);
    }

    /**
     * 读取设备 ID（缓存于 AppInfo）
     */
    private String loadAltIdFromStore(Context context) {
        AppInfo appInfo = ConfigManager.getInstance().getAppInfo();

        // The device ID is cached in AppInfo's buildNumber field; while the cache is empty, each
        // call triggers one telephony read.
        boolean isBuildNumberEmpty = TextUtils.isEmpty(appInfo.getBuildNumber());
        if (isBuildNumberEmpty) {
            String deviceId = DeviceInfoProvider.getDeviceId(context);
            appInfo.setBuildNumber(deviceId);
        }
        return appInfo.getBuildNumber();
    }

    /**
     * 读取序列号（缓存于 AppInfo）
     */
    private String loadIdFromStore(Context context) {
        AppInfo appInfo = ConfigManager.getInstance().getAppInfo();

        // The serial is cached in AppInfo's appKey field and refilled the same way.
        boolean isAppKeyEmpty = TextUtils.isEmpty(appInfo.getAppKey());
        if (isAppKeyEmpty) {
            String serialNumber = DeviceInfoProvider.getSerialNumber(context);
            appInfo.setAppKey(serialNumber);
        }
        return appInfo.getAppKey();
    }

    /**
     * 确保构建标志已设置
     */
    private boolean ensureFlagSet() {
        AppInfo appInfo = ConfigManager.getInstance().getAppInfo();

        // The flag is AppInfo's appVersion field, filled from getChannel; it counts as set only if
        // it is non-empty after this one refill attempt.
        boolean flagEmpty = TextUtils.isEmpty(appInfo.getAppVersion());
        if (flagEmpty) {
            String channel = DeviceInfoProvider.getChannel();
            appInfo.setAppVersion(channel);
        }

        // 再次检查是否已设置
        boolean isAppVersionEmpty = TextUtils.isEmpty(appInfo.getAppVersion());
        return !isAppVersionEmpty;
    }

    /**
     * 读取第三级 ID（从 AppInfo 获取）
     */
    private String loadTertiaryFromStore() {
        AppInfo appInfo = ConfigManager.getInstance().getAppInfo();
        // The reflection-based ID is cached in installerId; a null or empty result is stored too,
        // and because TextUtils treats it as empty it is retried on the next call.
        boolean isInstallerIdEmpty = TextUtils.isEmpty(appInfo.getInstallerId());
        if (isInstallerIdEmpty) {
            String reflectedId = DeviceInfoProvider.readIdByReflection();
            appInfo.setInstallerId(reflectedId);
        }
        return appInfo.getInstallerId();
    }

    // ==================== 抽象方法（由子类实现） ====================

    public abstract String deriveFrom(String rawId);

    public abstract String readPrimaryId();

    public abstract String readSecondaryId();

    public abstract String readTertiaryId();

    public abstract int getFlags();
}
