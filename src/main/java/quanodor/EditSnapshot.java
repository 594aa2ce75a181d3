/*
 * Groups the before and after background states with the per-layer actions of one type 103
 * EditAction. The factories that capture only layers leave current and updated null.
 */
package quanodor;

import java.util.List;

public class EditSnapshot {
    public List<LayerAction> actions;
    public EditState current;
    public EditState updated;

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.current + StringDecryptor.decrypt("") + this.updated + StringDecryptor.decrypt("") + this.actions + StringDecryptor.decrypt("");
    }
}
