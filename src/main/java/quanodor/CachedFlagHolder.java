/*
 * Caches one premium answer from BillingManager2 for the whole process; setEnabled can overwrite
 * it.
 */
package quanodor;

public final class CachedFlagHolder {
    private static Boolean cachedFlag;
    public static final CachedFlagHolder INSTANCE = new CachedFlagHolder();

    private CachedFlagHolder() {
    }

    /**
     * A call made before any stored value exists asks BillingManager2.isPremium with the DeviceIds
     * context and stores the answer. Every later call returns the stored value until setEnabled
     * replaces it.
     */
    public final boolean isEnabled() {
        Boolean flag = cachedFlag;
        if (flag != null) {
            return flag;
        }
        boolean premium = BillingManager2.isPremium(DeviceIds.getContext());
        cachedFlag = premium;
        return premium;
    }

    public final void setEnabled(boolean enabled) {
        cachedFlag = enabled;
    }
}
