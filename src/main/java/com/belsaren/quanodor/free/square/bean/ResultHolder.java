/*
 * Carries one page of typed results together with the CacheWindow that describes it. isLoaded
 * reports true only when a window is set and the item list has at least one entry.
 */
package com.belsaren.quanodor.free.square.bean;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

/**
 * 广场数据加载结果
 */
public final class ResultHolder<T> {
    private CacheWindow pager;
    /**
     * Starts as an empty list, so getItems never returns null before setItems is called, and
     * setItems refuses null.
     */
    private List<? extends T> items = CollectionsKt.emptyList();

    public final CacheWindow getPager() {
        return this.pager;
    }

    public final void setPager(CacheWindow pager) {
        this.pager = pager;
    }

    public final void setItems(List<? extends T> items) {
        Intrinsics.checkNotNullParameter(items, StringDecryptor.decrypt(""));
        this.items = items;
    }

    public final List<T> getItems() {
        return (List<T>) this.items;
    }

    public final boolean isLoaded() {
        return this.pager != null && !((Collection)this.items).isEmpty();
    }
}
