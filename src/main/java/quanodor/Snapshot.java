/*
 * Holds a fixed key plus a mutable label, size and count. It offers a copy that keeps all four
 * values.
 */
package quanodor;

public class Snapshot {

    public final String key;
    public String label;
    public long size;
    public int count;

    public Snapshot(String key) {
        this.key = key;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * A plain Snapshot does not implement Cloneable, so super.clone() throws and the catch builds
     * the copy field by field. The copy is shallow: the key and label String references are
     * shared.
     */
    public Snapshot copy() {
        try {
            return (Snapshot) super.clone();
        } catch (Exception unused) {
            // Falls back to a field-by-field copy when cloning is not supported
            Snapshot snapshot = new Snapshot(this.key);
            snapshot.label = this.label;
            snapshot.size = this.size;
            snapshot.count = this.count;
            return snapshot;
        }
    }
}
