/*
 * Value type for one experiment, identified by name, group and variant, with the config keys it
 * touches, an expiry time and two mutable flags, active and pending, that ExperimentCenter
 * changes. ExperimentFactory.parse builds one from an ItemListTable.
 */
package quanodor;

import java.util.HashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class Experiment {
    public static final ExperimentFactory factory = new ExperimentFactory((byte) 0);
    public final String name;
    public final String group;
    public final String variant;
    public Set<String> keys;
    public long expireTime;
    boolean pending;
    public boolean active;

    public static final class ExperimentFactory {
        private ExperimentFactory() {
        }

        public ExperimentFactory(byte b) {
            this();
        }

        /**
         * Maps key to name, value to group, tag to variant and timestamp to expireTime; duplicate
         * items collapse in the key set, and both flags start false.
         */
        public static Experiment parse(ItemListTable table) {
            HashSet<String> hashSet = new HashSet<>();
            int itemCount = table.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                hashSet.add(table.getItem(i));
            }
            return new Experiment(table.getKey(), table.getValue(), table.getTag(), hashSet, table.getTimestamp(), false, false);
        }
    }

    public Experiment(String name, String group, String variant, Set<String> keys, long expireTime, boolean pending, boolean active) {
        this.name = name;
        this.group = group;
        this.variant = variant;
        this.keys = keys;
        this.expireTime = expireTime;
        this.pending = pending;
        this.active = active;
    }

    /**
     * Strictly earlier than now: an expireTime equal to the current millisecond still counts as
     * live, and 0 is always expired.
     */
    public final boolean isExpired() {
        return this.expireTime < System.currentTimeMillis();
    }

    /**
     * Keys, expiry and flags are ignored, so a refreshed copy from the server equals the stored
     * one.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Experiment) {
            Experiment experiment = (Experiment) obj;
            if (Intrinsics.areEqual(this.name, experiment.name) && Intrinsics.areEqual(this.group, experiment.group) && Intrinsics.areEqual(this.variant, experiment.variant)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: for example, name a, group b and variant c hash as the string
        // a_b_c.
        return (this.name + "_" + this.group + "_" + this.variant).hashCode();
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
