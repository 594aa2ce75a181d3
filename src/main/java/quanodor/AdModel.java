package quanodor;

import java.util.HashSet;
import java.util.Set;

/**
 * model data implementation of ad item
 */

public abstract class AdModel<Parmeter extends AdRequestParams> {
    public String title;

    public Parmeter params;

    public Set<String> loadedSet = new HashSet<>();
    public Set<String> shownSet = new HashSet<>();

    public Long startTime;

    public Long endTime;

    public int adType;

    public String placementId;

    public String requestId;

    public String unitId;

    public int getAdType() {
        return adType;
    }

    public abstract boolean isValid();

    /** True once the ad may no longer be shown (the loaders call this check isValid). */
    public boolean isExpired() {
        return isValid();
    }
}
