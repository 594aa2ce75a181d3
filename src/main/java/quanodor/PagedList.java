/*
 * Holds one page of results with its index, total count, last id and an end-reached flag, all
 * plain settable fields. Items start as an empty list. isNotEmpty, isSuccess, getItems_1 and
 * getData are aliases over hasItems and getItems.
 */
package quanodor;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PagedList<T> {
    private boolean endReached;

    /**
     * Starts at -1 rather than 0 until setLastId is called.
     */
    private long lastId = -1;

    private List<? extends T> items = CollectionsKt.emptyList();

    private int pageIndex;

    private long total;

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final void setPageIndex(int i) {
        this.pageIndex = i;
    }

    public final void setTotal(long j) {
        this.total = j;
    }

    public final long getTotal() {
        return this.total;
    }

    public final void setEndReached(boolean z) {
        this.endReached = z;
    }

    public final boolean isEndReached() {
        return this.endReached;
    }

    public final void setLastId(long j) {
        this.lastId = j;
    }

    public final long getLastId() {
        return this.lastId;
    }

    public final void setItems(List<? extends T> list) {
        // A null list is rejected here; the given list is kept by reference.
        Intrinsics.checkParameterIsNotNull(list, StringDecryptor.decrypt(""));
        this.items = list;
    }

    public final List<T> getItems() {
        // Unchecked cast from the wildcard type; returns the stored list itself.
        return (List<T>) this.items;
    }

    public final boolean hasItems() {
        return !this.items.isEmpty();
    }

    /**
     * Same result as hasItems: true once a non-empty list has been set.
     */
    public final boolean isNotEmpty() {
        return hasItems();
    }

    /** a page the detail screen can show: it has items */
    public final boolean isSuccess() {
        return hasItems();
    }

    public final List<T> getItems_1() {
        return getItems();
    }

    public final List<T> getData() {
        return getItems();
    }
}
