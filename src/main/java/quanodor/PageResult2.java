/*
 * Holds one page of ResourceInfo items with a total count; only the item list has a getter.
 */
package quanodor;

import java.io.Serializable;
import java.util.List;

public final class PageResult2 implements Serializable {
    private final List<ResourceInfo> items;
    private final int totalCount;

    public PageResult2(List<ResourceInfo> items, int totalCount) {
        this.items = items;
        this.totalCount = totalCount;
    }

    public final List<ResourceInfo> getItems() {
        return this.items;
    }
}
