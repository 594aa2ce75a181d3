package quanodor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The ad configuration of one placement: where it came from (type), how long it stays valid, its ad sources
 * grouped by priority, and the error that stopped it, if any.
 */
public class AdPlacement {
    /** type of placements served from the memory cache */
    public static final String TYPE_PRIMARY = StringDecryptor.decrypt("QQ==");
    /** type of placements read back from the database */
    public static final String TYPE_STORED = StringDecryptor.decrypt("");

    private final String name;
    /** why the placement has no ads; null when it has */
    public ServiceException loader;
    private String placementKey;
    private String type;
    private String tag;
    private String subTag;
    private long loadTime;
    private long cacheDuration;
    private final List<List<AdSource2>> unitGroups = new ArrayList<>();

    public AdPlacement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlacementKey(String placementKey) {
        this.placementKey = placementKey;
    }

    public String getPlacementKey() {
        return placementKey;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public boolean isPrimaryType() {
        return TYPE_PRIMARY.equals(type);
    }

    public boolean isSecondaryType() {
        return TYPE_STORED.equals(type);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }

    public String getSubTag() {
        return subTag;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public void addUnitGroup(List<AdSource2> group) {
        if (group != null && !group.isEmpty()) {
            unitGroups.add(group);
        }
    }

    public List<List<AdSource2>> getUnitGroups() {
        return unitGroups;
    }

    public boolean hasUnits() {
        for (List<AdSource2> group : unitGroups) {
            if (!group.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Still valid: kept ones (staticScope) always, others until their cache time ran out. */
    public boolean canShow(boolean staticScope) {
        return staticScope || cacheDuration <= 0 || System.currentTimeMillis() - loadTime < cacheDuration;
    }

    /** Has an ad source that may still be used; kept ones (fromLocal) count even when stale. */
    public boolean hasAvailableUnits(boolean fromLocal) {
        for (List<AdSource2> group : unitGroups) {
            for (AdSource2 unit : group) {
                if (unit != null && (fromLocal || !unit.isStale())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drops the ad sources of the given app id; tells whether one was dropped. */
    public boolean removeUnit(String appId) {
        boolean removed = false;
        for (List<AdSource2> group : unitGroups) {
            Iterator<AdSource2> it = group.iterator();
            while (it.hasNext()) {
                AdSource2 unit = it.next();
                if (unit != null && appId != null && appId.equals(unit.getAppId())) {
                    it.remove();
                    removed = true;
                }
            }
        }
        return removed;
    }
}
