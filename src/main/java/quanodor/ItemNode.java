/*
 * Node of an item tree with position, offsets, size, expansion and selection flags; its children
 * are taken at construction from the registered item providers.
 */
package quanodor;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ItemNode {

    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    public int position;
    public List<ItemNode> children;
    public boolean expanded;
    public boolean selected;
    private final boolean initialized;

    public ItemNode(int position) {
        initialized = false;
        expanded = false;
        selected = false;
        this.position = position;
        Set<ItemProvider> providers = ProviderRegistry.getProviders();
        if (providers == null) {
            return;
        }
        // The first provider that returns items for this position supplies the children
        Iterator<ItemProvider> iterator = providers.iterator();
        // ProviderRegistry keeps a HashSet, whose iteration order is unspecified, so when several
        // providers answer, which one is used is not fixed.
        while (iterator.hasNext()) {
            List<ItemNode> items = iterator.next().getItems(position);
            // An empty list is non-null and still ends the search; if every provider returns null,
            // children stays null.
            if (items != null) {
                children = items;
                break;
            }
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
