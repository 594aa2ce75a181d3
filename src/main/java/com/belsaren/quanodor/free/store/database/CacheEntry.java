/*
 * Holds one cached record: a numeric key fixed at construction, two long timestamps, four optional
 * strings and a long size. Every field except the key has a setter. CacheDaoImpl builds entries
 * from rows with the eight-argument constructor and reads them back through the getters when
 * binding. equals and hashCode both use all eight fields, so two separately loaded copies of a row
 * are equal as long as their fields match.
 */
package com.belsaren.quanodor.free.store.database;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class CacheEntry {
    /**
     * There is no setter for this field, so an entry with a different key has to be built anew.
     */
    private long key;

    private long createdAt;
    private long updatedAt;

    private String url;

    private String title;

    private String path;

    private String mimeType;

    private long size;

    public CacheEntry(long key, long createdAt, long updatedAt, String url, String title, String path, String mimeType, long size) {
        this.key = key;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.url = url;
        this.title = title;
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
    }

    public final long getKey() {
        return this.key;
    }

    public final void setCreatedAt(long j) {
        this.createdAt = j;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final void setUpdatedAt(long j) {
        this.updatedAt = j;
    }

    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    // Kotlin default-arguments constructor: each set bit in the mask selects the default value.
    public CacheEntry(long j, long j2, long j3, String str, String str2, String str3, String str4, long j4, int i, Object defaultConstructorMarker) {
        // Mask bit 1 is never tested, so the key always comes from j. Bits 2 through 128 pick 0L
        // or null for the other seven parameters, in parameter order.
        this(j, (i & 2) != 0 ? 0L : j2, (i & 4) != 0 ? 0L : j3, (i & 8) != 0 ? (String) null : str, (i & 16) != 0 ? (String) null : str2, (i & 32) != 0 ? (String) null : str3, (i & 64) != 0 ? (String) null : str4, (i & 128) != 0 ? 0L : j4);
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setPath(String str) {
        this.path = str;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setMimeType(String str) {
        this.mimeType = str;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final void setSize(long j) {
        this.size = j;
    }

    public final long getSize() {
        return this.size;
    }

    public CacheEntry() {
        // 254 is 2+4+8+16+32+64+128, which sets every bit except 1. The result has key 0, zero
        // timestamps and size, and null strings.
        this(0L, 0L, 0L, null, null, null, null, 0L, 254, null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheEntry)) {
            return false;
        }
        CacheEntry cacheEntry = (CacheEntry) obj;
        // Intrinsics.areEqual counts two nulls as equal and otherwise delegates to equals.
        return this.key == cacheEntry.key && this.createdAt == cacheEntry.createdAt && this.updatedAt == cacheEntry.updatedAt && Intrinsics.areEqual(this.url, cacheEntry.url) && Intrinsics.areEqual(this.title, cacheEntry.title) && Intrinsics.areEqual(this.path, cacheEntry.path) && Intrinsics.areEqual(this.mimeType, cacheEntry.mimeType) && this.size == cacheEntry.size;
    }

    public int hashCode() {
        // Each field is folded in as h*31 plus the field's hash. Long.hashCode(v) is (int)(v ^ (v
        // >>> 32)), and a null string adds 0. With key 1 and every other field 0 or null, the
        // result is 31^7 wrapped to int, which is 1742810335. Every setter changes this value, so
        // an entry held in a hash set or used as a map key must not be modified.
        int iHashCode = ((((Long.hashCode(this.key) * 31) + Long.hashCode(this.createdAt)) * 31) + Long.hashCode(this.updatedAt)) * 31;
        String str = this.url;
        int iHashCode2 = (iHashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.title;
        int iHashCode3 = (iHashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.path;
        int iHashCode4 = (iHashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.mimeType;
        return ((iHashCode4 + (str4 != null ? str4.hashCode() : 0)) * 31) + Long.hashCode(this.size);
    }

    public String toString() {
        // Joins the eight field values in declaration order, with pieces returned by
        // StringDecryptor placed around them.
        return StringDecryptor.decrypt("") + this.key + StringDecryptor.decrypt("") + this.createdAt + StringDecryptor.decrypt("") + this.updatedAt
                + StringDecryptor.decrypt("") + this.url + StringDecryptor.decrypt("") + this.title + StringDecryptor.decrypt("") + this.path
                + StringDecryptor.decrypt("") + this.mimeType + StringDecryptor.decrypt("") + this.size + StringDecryptor.decrypt("");
    }
}
