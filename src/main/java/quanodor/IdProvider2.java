/*
 * Process-wide singleton that supplies the identifiers put into reports: a persisted UUID, a
 * prioritized device identifier resolved through IdStrategy, cached operator codes and several
 * IdFormatter-built strings. attachContext must run before the context-dependent methods, because
 * they pass the stored Context to PrefsUtil, DeviceInfoProvider and IdFormatter and it stays null
 * until then. Values are cached in AppHelper and in ConfigManager's AppInfo, so later calls reuse
 * them instead of querying the platform again.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.UUID;

/**
 * 标识符提供者
 */
public class IdProvider2 {

    /**
     * Created lazily under the class lock in getInstance and never replaced afterwards.
     */
    private static IdProvider2 instance;

    /**
     * getOrCreateUuid, resolveIds, getCachedPair, buildSecondaryId and buildTertiaryId all pass
     * whatever is stored here, null included.
     */
    private Context context;

    /**
     * 获取单例实例（同步创建）
     */
    public static IdProvider2 getInstance() {
        synchronized (IdProvider2.class) {
            if (instance == null) {
                instance = new IdProvider2();
            }
            return instance;
        }
    }

    /**
     * 获取或创建 UUID
     */
    public String getOrCreateUuid(boolean enabled) {
        // Disabled means "" with nothing read or written, so no UUID is generated or persisted.
        if (!enabled) {
            return "";
        }

        // 尝试从 AppHelper 获取已存在的 UUID
        String existingUuid = AppHelper.getUuid();
        boolean isEmpty = TextUtils.isEmpty(existingUuid);
        String finalUuid = existingUuid;

        // Lookup order is AppHelper's in-memory value, then SharedPreferences, then a new random
        // UUID; the chosen value is pushed into AppHelper in both fallback cases so the next call
        // returns from the first check.
        if (isEmpty) {
            // 从 SharedPreferences 获取已存储的 UUID
            String prefsName = StringDecryptor.decrypt("");
            String prefsKey = StringDecryptor.decrypt("");
            String defaultValue = "";
            String storedUuid = PrefsUtil.getString(context, prefsName, prefsKey, defaultValue);
            boolean isStoredEmpty = TextUtils.isEmpty(storedUuid);
            String uuidToSet = storedUuid;

            if (isStoredEmpty) {
                UUID randomUUID = UUID.randomUUID();
                String rawUuid = randomUUID.toString();
                String separator = StringDecryptor.decrypt("");
                String emptyStr = "";
                // Every occurrence of the separator string is removed from the standard UUID text
                // before it is saved, and later calls read back that same stripped form.
                uuidToSet = rawUuid.replace(separator, emptyStr);

                String prefsName2 = StringDecryptor.decrypt("");
                String prefsKey2 = StringDecryptor.decrypt("");
                PrefsUtil.putString(context, prefsName2, prefsKey2, uuidToSet);
            }

            AppHelper.setUuid(uuidToSet);
            finalUuid = uuidToSet;
        }

        return finalUuid;
    }

    /**
     * 解析并获取唯一标识符
     */
    public IdentifierResult resolveIds(String paramA, String paramB) {
        // A new PairIdSource is built per call, so nothing from one resolution carries over except
        // the values IdStrategy caches in AppInfo.
        IdentifierResult result = new PairIdSource(paramA, paramB)
                .resolve(context);
        return result;
    }

    /**
     * 按参数对从 LocalStore 读取标识的策略实现
     */
    private static class PairIdSource extends IdStrategy {
        /**
         * The key pair that every LocalStore query of this source uses.
         */
        String first;
        String second;

        public PairIdSource(String first, String second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public String deriveFrom(String seed) {
            CryptoProvider cryptoProvider = CryptoProvider.getInstance();
            return cryptoProvider.hash(seed);
        }

        @Override
        public String readPrimaryId() {
            // 读取主标识（从 LocalStore 根据 first、second 读取）
            return LocalStore.getText(first, second);
        }

        @Override
        public String readSecondaryId() {
            // 读取备用标识1
            return LocalStore.getLabel(first, second);
        }

        @Override
        public String readTertiaryId() {
            // 读取备用标识2
            return LocalStore.getTitleText(first, second);
        }

        /**
         * Packs three LocalStore switches into the mask IdStrategy reads, with value 4 for
         * visible, 2 for required and 1 for extra enabled; visible plus extra enabled gives 4 | 1
         * = 5.
         */
        @Override
        public int getFlags() {
            // 位标志计算
            int flag = 0;
            if (LocalStore.isVisible(first, second)) {
                flag |= 4;
            }
            if (LocalStore.isRequired(first, second)) {
                flag |= 2;
            }
            if (LocalStore.isExtraEnabled(first, second)) {
                flag |= 1;
            }
            return flag;
        }
    }

    /**
     * 附加上下文（单次设置）
     */
    public void attachContext(Context appContext) {
        // Only the first non-null context is kept and later calls with another context are
        // ignored; attaching null leaves the field open for a later call.
        if (context == null) {
            context = appContext;
        }
    }

    /**
     * 获取运营商代码对（优先使用缓存）
     */
    public Pair<String, String> getCachedPair(String first, String second) {
        // 检查 LocalStore 是否允许获取
        boolean exists = LocalStore.isEnabled(first, second);
        // When LocalStore disables this pair, the empty pair is returned without reading or
        // refreshing the cache.
        if (exists) {
            // 从 ConfigManager 读取缓存值
            String locale = ConfigManager.getInstance().getAppInfo().getLocale();
            String timezone = ConfigManager.getInstance().getAppInfo().getTimezone();

            // 如果任一为空，则重新获取运营商代码
            boolean localeEmpty = TextUtils.isEmpty(locale);
            boolean timezoneEmpty = TextUtils.isEmpty(timezone);
            // One empty half is enough to re-query both codes and overwrite both cached values; if
            // the operator lookup itself yields empty strings the cache stays empty, so the next
            // call queries again.
            if (localeEmpty || timezoneEmpty) {
                Pair<String, String> opCodes = DeviceInfoProvider.getOperatorCodes(context);
                // 将获取到的代码存回 ConfigManager
                ConfigManager.getInstance().getAppInfo().setLocale((String) opCodes.first);
                ConfigManager.getInstance().getAppInfo().setTimezone((String) opCodes.second);
                // 直接返回 opCodes
                return opCodes;
            } else {
                // Cached values come back as a new pair without contacting TelephonyManager.
                return new Pair<>(locale, timezone);
            }
        } else {
            return new Pair<>("", "");
        }
    }

    /**
     * 构建主标识（调用 IdFormatter 的方法）
     */
    public String buildPrimaryId(String first, String second) {
        // The primary ID comes from formatSecondary, that is ConfigLookup.getQuaternaryString,
        // while buildFallbackId uses formatPrimary.
        return IdFormatter.formatSecondary(first, second);
    }

    /**
     * 构建备用标识（调用 IdFormatter 的方法）
     */
    public String buildSecondaryId(String first, String second) {
        return IdFormatter.getId(context, first, second);
    }

    /**
     * 构建第三标识（调用 IdFormatter 的方法）
     */
    public String buildTertiaryId(String first, String second) {
        return IdFormatter.getIdByType(context, first, second);
    }

    /**
     * 构建兜底标识（调用 IdFormatter 的方法）
     */
    public String buildFallbackId(String first, String second) {
        return IdFormatter.formatPrimary(first, second);
    }
}
