/*
 * Reads the SIM and network operator codes from TelephonyManager and caches them in static fields.
 * It maps the first three characters of a code to a name through a table filled in the static
 * initializer. getSimOperator and getNetworkOperator return the cached value when it is non-empty,
 * and otherwise refresh both values from the telephony service. The alias and name methods are
 * built on these two getters. isUnknownOperator and isChinaSim classify a code, while hasSim asks
 * TelephonyManager for the SIM state directly and bypasses the cache.
 */
package quanodor;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 SIM 运营商工具类
 */
public class SimOperatorHelper {
    /**
     * isChinaSim compares this prefix against the start of the whole SIM operator code.
     */
    public static final String chinaMccPrefix = StringDecryptor.decrypt("");

    // 以运营商代码前3位(MCC)为键的映射表
    private static final HashMap<String, String> operatorNames = new HashMap<>();
    static {
        // Each put maps a key to a name, both taken from StringDecryptor strings. HashMap.put
        // replaces an earlier value, so if two lines share a key the later one wins and the table
        // holds fewer entries than lines. Only keys exactly three characters long can ever be
        // found, because lookupOperatorName looks up a three-character substring.
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The table is complete when the class initializer finishes, before any method of this
        // class can run, and nothing in this class changes it afterwards.
        operatorNames.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * 别名方法，获取SIM卡运营商代码
     * @param context 上下文
     * @return SIM运营商代码
     */
    public static String simOperator(Context context) {
        // Behaves exactly like getSimOperator, including its caching.
        return getSimOperator(context);
    }

    /**
     * 别名方法，获取网络运营商代码
     * @param context 上下文
     * @return 网络运营商代码
     */
    public static String networkOperator(Context context) {
        // Behaves exactly like getNetworkOperator, including its caching.
        return getNetworkOperator(context);
    }

    /**
     * 别名方法，按SIM运营商代码前3位(MCC)查表
     */
    public static final String simOperatorName(Context context) {
        // For example, a SIM code "31026" is cut to "310" and looked up. An unlisted prefix gives
        // null, and a code shorter than three characters gives "".
        String operator = simOperator(context);
        return lookupOperatorName(context, operator);
    }

    /**
     * 别名方法，按网络运营商代码前3位(MCC)查表
     */
    public static String networkOperatorName(Context context) {
        // Works like simOperatorName but uses the network code. It can return a name that differs
        // from the SIM's while roaming.
        String operator = networkOperator(context);
        return lookupOperatorName(context, operator);
    }

    /**
     * Caches shared by both getters, where "" means not read yet. An empty answer from the
     * telephony service is therefore retried on every call, while a non-empty one is kept for the
     * life of the process.
     */
    private static String simOperator   = "";
    private static String networkOperator = "";

    /**
     * Refreshes both caches together, so asking for one code also updates the other. Both calls
     * sit inside the try, so a null manager or a thrown exception keeps the previous values. If
     * only the second call throws, simOperator has already been updated.
     */
    private static void refreshOperators(Context context) {
        TelephonyManager tm = (TelephonyManager) SystemServices.getService(context, StringDecryptor.decrypt(""));
        try {
            simOperator   = tm.getSimOperator();
            networkOperator = tm.getNetworkOperator();
        } catch (Exception ignored) {
            // 忽略异常
        }
    }

    /**
     * Once a non-empty value is cached, this method never sees a later SIM change.
     */
    public static String getSimOperator(Context context) {
        if (!TextUtils.isEmpty(simOperator)) {
            return simOperator;
        }
        refreshOperators(context);
        return simOperator;
    }

    /**
     * Same caching rule as getSimOperator, applied to the network code.
     */
    public static String getNetworkOperator(Context context) {
        if (!TextUtils.isEmpty(networkOperator)) {
            return networkOperator;
        }
        refreshOperators(context);
        return networkOperator;
    }

    /**
     * Null and "" count as unknown, as does any code whose lowercase form contains a marker from
     * StringDecryptor. Locale.US keeps the lowercasing independent of the device language.
     */
    public static boolean isUnknownOperator(String op) {
        if (op == null) {
            return true;
        }
        return op.equals("") || op.toLowerCase(Locale.US).contains(StringDecryptor.decrypt(""));
    }

    /**
     * Reads through the cache. An unknown code returns false before the prefix test, which also
     * keeps startsWith from ever being called on null.
     */
    public static boolean isChinaSim(Context context) {
        String simOp = getSimOperator(context);
        if (isUnknownOperator(simOp)) {
            return false;
        }
        return simOp.startsWith(chinaMccPrefix);
    }

    /**
     * Unlike the cached getters, this queries the service on every call, and nothing here catches
     * exceptions. Any state other than unknown or absent, such as a card waiting for its PIN,
     * counts as present.
     */
    public static boolean hasSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(TelephonyManager.class);
        int state = tm.getSimState();
        return state != TelephonyManager.SIM_STATE_UNKNOWN && state != TelephonyManager.SIM_STATE_ABSENT;
    }

    // 取代码前3位(MCC)查表，代码过短时返回空串
    public static String lookupOperatorName(Context context, String mccmnc) {
        // Guards the substring call: a null, empty or shorter-than-three code returns "" instead
        // of throwing.
        if (TextUtils.isEmpty(mccmnc) || mccmnc.length() < 3) {
            return "";
        }
        String mcc = mccmnc.substring(0, 3);
        // Returns null, not "", when the three-character prefix has no entry in the table.
        return operatorNames.get(mcc);
    }

}
