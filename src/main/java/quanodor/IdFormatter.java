/*
 * Static pass-throughs that map the primary and secondary formatting calls onto ConfigLookup's
 * quinary and quaternary strings for IdProvider2.
 */
package quanodor;

public abstract class IdFormatter extends IdProvider {

    /**
     * 委托 ConfigLookup 计算标识
     */
    public static String formatPrimary(String id, String appId) {
        return ConfigLookup.getQuinaryString(id, appId);
    }

    /**
     * 委托 ConfigLookup 计算标识
     */
    public static String formatSecondary(String id, String appId) {
        return ConfigLookup.getQuaternaryString(id, appId);
    }
}
