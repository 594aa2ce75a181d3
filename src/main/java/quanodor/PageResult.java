/*
 * Carries one page of cursor-based results: the items, the cursor for the next request and whether
 * more pages exist. Items start as an empty list, so hasItems returns false rather than failing
 * before setItems.
 */
package quanodor;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PageResult<T> {
    private long cursor;

    private boolean hasMore;

    private List<? extends T> items = CollectionsKt.emptyList();

    public final void setItems(List<? extends T> list) {
        // A null list is rejected by the Kotlin check; the list itself is stored, not copied.
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        this.items = list;
    }

    public final List<T> getItems() {
        return (List<T>) this.items;
    }

    public final boolean hasItems() {
        return !this.items.isEmpty();
    }

    public final long getCursor() {
        return this.cursor;
    }

    public final void setCursor(long j) {
        this.cursor = j;
    }

    public final void setHasMore(boolean z) {
        this.hasMore = z;
    }

    public final boolean isHasMore() {
        return this.hasMore;
    }
}
