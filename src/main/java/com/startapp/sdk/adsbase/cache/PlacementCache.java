/*
 * Maps an ad placement, optionally paired with an index, to a stored name. Every lookup and store
 * builds a fresh PlacementKey, so entries match by key value rather than by object identity. The
 * ConcurrentHashMap lets callers on different threads read and write the map directly.
 */
package com.startapp.sdk.adsbase.cache;

import com.startapp.sdk.adsbase.model.AdPreferences;
import com.startapp.sdk.adsbase.util.AppUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlacementCache {
    @SuppressWarnings("unused")
    private final static String TAG = PlacementCache.class.getSimpleName();

    private final Map<PlacementKey, String> placementNames = new ConcurrentHashMap<>();

    public final String get(AdPreferences.Placement placement) {
        if (placement == null) {
            return null;
        } else {
            // An unindexed lookup uses index -1, so it matches only names stored by put or by
            // putIndexed with index -1.
            return placementNames.get(new PlacementKey(placement));
        }
    }

    public final String getIndexed(AdPreferences.Placement placement, int index) {
        if (placement == null) {
            return null;
        } else {
            return placementNames.get(new PlacementKey(placement, index));
        }
    }

    public final void put(AdPreferences.Placement placement, String name) {
        // Null names are dropped because ConcurrentHashMap would throw on a null value; a null
        // placement is still accepted inside the key.
        if (name != null) {
            placementNames.put(new PlacementKey(placement), name);
        }
    }

    public final void putIndexed(AdPreferences.Placement placement, int index, String name) {
        if (name != null) {
            placementNames.put(new PlacementKey(placement, index), name);
        }
    }

    static final class PlacementKey {

        private AdPreferences.Placement placement;
        private int index; // -1 if an indexed placement is not explicitly set

        PlacementKey(AdPreferences.Placement placement) {
            this(placement, -1);
        }

        PlacementKey(AdPreferences.Placement placement, int index) {
            this.placement = placement;
            this.index = index;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PlacementKey other = (PlacementKey) o;
            // Placements are compared by reference and both fields must match, so (p, 2) and (p,
            // -1) are different keys.
            return (this.index == other.index) && (this.placement == other.placement);
        }

        @Override
        public final int hashCode() {
            // Hashes the same two fields that equals compares, so equal keys land in the same
            // bucket.
            return AppUtils.deepHash(new Object[]{placement, index});
        }
    }
}
