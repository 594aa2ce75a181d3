/*
 * Stores on/off switches as booleans in a named preference file through SharedPrefsUtil, fetching
 * the application Context from AppContext on each call. Flags B to F each have a getter that reads
 * true when the key is unset and a setter that writes the given value, while flag G has enable and
 * disable calls that write true and false. The file name and every key come from
 * StringDecryptor.decrypt when the class loads, and nothing is cached here, so each read goes back
 * to SharedPrefsUtil.
 */
package quanodor;

/**
 * 各种功能开关
 */
public final class FeatureFlags {
    /**
     * File name passed to every SharedPrefsUtil call in this class, so all the flags share one
     * store.
     */
    private static final String prefName = StringDecryptor.decrypt("");

    private static final String flagBKey = StringDecryptor.decrypt("");

    private static final String flagCKey = StringDecryptor.decrypt("");

    private static final String flagDKey = StringDecryptor.decrypt("");

    private static final String flagEKey = StringDecryptor.decrypt("");

    private static final String flagFKey = StringDecryptor.decrypt("");

    private static final String flagGKey = StringDecryptor.decrypt("");

    public static final void enableFlagG() {
        SharedPrefsUtil.putBoolean2(prefName, AppContext.getAppContext(), flagGKey, true);
    }

    public static final void disableFlagG() {
        SharedPrefsUtil.putBoolean2(prefName, AppContext.getAppContext(), flagGKey, false);
    }

    /**
     * @return 默认 true
     */
    public static final boolean isFlagB() {
        // With a default of true, the flag reads as on until setFlagB(false) has been stored.
        return SharedPrefsUtil.getBoolean2(prefName, AppContext.getAppContext(), flagBKey, true);
    }

    /**
     * @param isOpen 配置值：true 打开，false 关闭
     */
    public static final void setFlagB(boolean isOpen) {
        SharedPrefsUtil.putBoolean2(prefName, AppContext.getAppContext(), flagBKey, isOpen);
    }

    /**
     * @return 默认 true
     */
    public static final boolean isFlagC() {
        return SharedPrefsUtil.getBoolean2(prefName, AppContext.getAppContext(), flagCKey, true);
    }

    /**
     * @param isOpen 配置值：true 打开，false 关闭
     */
    public static final void setFlagC(boolean isOpen) {
        SharedPrefsUtil.putBoolean2(prefName, AppContext.getAppContext(), flagCKey, isOpen);
    }

    /**
     * @return 默认 true
     */
    public static final boolean isFlagD() {
        return SharedPrefsUtil.getBoolean2(prefName, AppContext.getAppContext(), flagDKey, true);
    }

    /**
     * @param isOpen 配置值：true 打开，false 关闭
     */
    public static final void setFlagD(boolean isOpen) {
        SharedPrefsUtil.putBoolean2(prefName, AppContext.getAppContext(), flagDKey, isOpen);
    }

    /**
     * @return 默认 true
     */
    public static final boolean isFlagE() {
        return SharedPrefsUtil.getBoolean2(prefName, AppContext.getAppContext(), flagEKey, true);
    }

    /**
     * @param isOpen 配置值：true 打开，false 关闭
     */
    public static final void setFlagE(boolean isOpen) {
        SharedPrefsUtil.putBoolean2(prefName, AppContext.getAppContext(), flagEKey, isOpen);
    }

    /**
     * @return 默认 true
     */
    public static final boolean isFlagF() {
        return SharedPrefsUtil.getBoolean2(prefName, AppContext.getAppContext(), flagFKey, true);
    }

    /**
     * @param isOpen 配置值：true 打开，false 关闭
     */
    public static final void setFlagF(boolean isOpen) {
        SharedPrefsUtil.putBoolean2(prefName, AppContext.getAppContext(), flagFKey, isOpen);
    }

}
