/*
 * Holds one snapshot of the "splash" namespace kept in CacheUtils. Every field is read once, when
 * the instance is built, so later changes to the cache stay unseen until reset clears the instance
 * and the next getInstance builds a new one. Apart from turning the two stored ordinals into enum
 * constants, the getters only return the stored values.
 */
package quanodor;

import android.content.Context;

import defPackage.CacheUtils;

/** Splash-ad settings from remote config, read once and kept until the config changes ({@link #reset}). */
public final class RemoteConfigPrefs {
    private static final String NAMESPACE = "splash";
    private static RemoteConfigPrefs instance;

    /**
     * Field initialisers run in declaration order during construction, and each one is a separate
     * cache read. A missing key takes the default written here.
     */
    private final boolean switchOn = getInt("switch", 0) == 1;
    private final int channelType = getInt("channel_type", 0);
    private final String channelName = getString("channel_name", "");
    private final boolean flagD = getInt("flag_d", 0) == 1;
    private final boolean flagE = getInt("flag_e", 0) == 1;
    private final String configF = getString("config_f", "");
    private final String configG = getString("config_g", "");
    private final String configH = getString("config_h", "");
    private final String configI = getString("config_i", "");
    private final long intervalK = getLong("interval_k", 5000L);
    private final long intervalL = getLong("interval_l", 3000L);
    private final long intervalM = getLong("interval_m", 3000L);
    private final long intervalN = getLong("interval_n", 2000L);
    private final long finishDelay = getLong("finish_delay", 1000L);
    private final int moduleType = getInt("module_type", 0);

    /**
     * Synchronized together with reset, so no caller can see a half-built instance or a reset
     * racing with creation.
     */
    public static synchronized RemoteConfigPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfigPrefs();
        }
        return instance;
    }

    /** The config changed (for this device): read it again on the next {@link #getInstance}. */
    public static synchronized void reset(String deviceId) {
        // Only drops the cached snapshot. The values are read again lazily on the next
        // getInstance.
        instance = null;
    }

    private static int getInt(String key, int defValue) {
        return CacheUtils.companion.getIntWithDefault(NAMESPACE, key, defValue);
    }

    private static long getLong(String key, long defValue) {
        return CacheUtils.companion.getLongWithDefault(NAMESPACE, key, defValue);
    }

    private static String getString(String key, String defValue) {
        String value = CacheUtils.companion.getStringWithDefault(NAMESPACE, key, defValue);
        // Replaces a null from the cache with the default. All defaults passed here are non-null
        // literals, so every string field ends up non-null.
        return value == null ? defValue : value;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public ChannelType getChannelType() {
        // Clamps the stored ordinal into range instead of failing. For example, with three
        // constants a stored 7 gives index 2 and -1 gives index 0.
        ChannelType[] types = ChannelType.values();
        return types[Math.max(0, Math.min(channelType, types.length - 1))];
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isFlagD() {
        return flagD;
    }

    public boolean isFlagE() {
        return flagE;
    }

    public String getConfigF() {
        return configF;
    }

    public String getConfigG() {
        return configG;
    }

    public String getConfigH() {
        return configH;
    }

    public String getConfigI() {
        return configI;
    }

    public long getIntervalK() {
        return intervalK;
    }

    public long getIntervalL() {
        return intervalL;
    }

    public long getIntervalM() {
        return intervalM;
    }

    public long getIntervalN() {
        return intervalN;
    }

    public long getFinishDelay() {
        return finishDelay;
    }

    public ModuleType getModuleType() {
        // Uses the same clamping as getChannelType, so a module_type above the range maps to the
        // last constant.
        ModuleType[] types = ModuleType.values();
        return types[Math.max(0, Math.min(moduleType, types.length - 1))];
    }
}
