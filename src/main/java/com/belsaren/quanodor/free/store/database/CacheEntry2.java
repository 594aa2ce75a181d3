/*
 * Holds one cached item as fifteen mutable fields, from id to complete. Instances come either from
 * the full constructor, as EntryDaoImpl does when it maps a query row, or from the no-argument
 * constructor, which defaults everything through the masked constructor. equals and hashCode both
 * cover all fifteen fields, so two instances with the same values behave as the same map key.
 * toString joins every field in declaration order.
 */
package com.belsaren.quanodor.free.store.database;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class CacheEntry2 {
    /**
     * Has a getter but no setter, so it is fixed once a constructor has run; the no-argument
     * constructor leaves it 0.
     */
    private long id;
    private String url;
    private String title;
    private long size;
    private String mimeType;
    private String localPath;
    private String thumbnailPath;
    private String etag;
    private String md5;
    private int version;
    private String extra;
    private long timestamp;
    private String checksum;
    private long expireTime;
    /**
     * EntryDaoImpl stores this as 1 or 0 and reads it back as true for any nonzero integer.
     */
    private boolean complete;

    public final long getId() {
        return this.id;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final long getSize() {
        return this.size;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public final String getLocalPath() {
        return this.localPath;
    }

    public final void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public final String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public final void setEtag(String etag) {
        this.etag = etag;
    }

    public final String getEtag() {
        return this.etag;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final String getMd5() {
        return this.md5;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public final String getChecksum() {
        return this.checksum;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final void setComplete(boolean complete) {
        this.complete = complete;
    }

    public final boolean getComplete() {
        return this.complete;
    }

    /**
     * Passes mask 32766, which is binary 111111111111110: every bit from 2 through 16384 is set,
     * so the masked constructor swaps each argument after id for its default (null, 0 or false).
     * Bit 1 is clear, but the masked constructor never tests it, so id is simply the 0L passed
     * here.
     */
    public CacheEntry2() {
        this(0L, null, null, 0L, null, null, null, null, null, 0, null, 0L, null, 0L, false, 32766, null);
    }

    /**
     * Stores each argument as given, with no checks; null is accepted for every String field. The
     * parameter order matches the column reads in EntryDaoImpl.findByKey and bind positions 1 to
     * 15 of its insert adapter.
     */
    public CacheEntry2(long id, String url, String title, long size, String mimeType, String localPath, String thumbnailPath, String etag, String md5, int version, String extra, long timestamp, String checksum, long expireTime, boolean complete) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.size = size;
        this.mimeType = mimeType;
        this.localPath = localPath;
        this.thumbnailPath = thumbnailPath;
        this.etag = etag;
        this.md5 = md5;
        this.version = version;
        this.extra = extra;
        this.timestamp = timestamp;
        this.checksum = checksum;
        this.expireTime = expireTime;
        this.complete = complete;
    }

    /**
     * Each set bit in mask replaces one argument with its default before delegating: 2 for url, 4
     * for title, 8 for size, and so on, doubling up to 16384 for complete. The id argument has no
     * bit and always passes through, and marker is not read. Example: mask 6 (2 + 4) with url "a"
     * and title "b" gives a null url and a null title, and every other argument is kept.
     */
    public /* synthetic */ CacheEntry2(long id, String url, String title, long size, String mimeType, String localPath, String thumbnailPath, String etag, String md5, int version, String extra, long timestamp, String checksum, long expireTime, boolean complete, int mask, Object marker) {
        this(id, (mask & 2) != 0 ? null : url, (mask & 4) != 0 ? null : title, (mask & 8) != 0 ? 0L : size, (mask & 16) != 0 ? null : mimeType, (mask & 32) != 0 ? null : localPath, (mask & 64) != 0 ? null : thumbnailPath, (mask & 128) != 0 ? null : etag, (mask & 256) != 0 ? null : md5, (mask & 512) != 0 ? 0 : version, (mask & 1024) != 0 ? null : extra, (mask & 2048) != 0 ? 0L : timestamp, (mask & 4096) != 0 ? null : checksum, (mask & 8192) != 0 ? 0L : expireTime, (mask & 16384) != 0 ? false : complete);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut before the field-by-field comparison.
        if (this == obj) {
            return true;
        }
        // Also rejects null, since instanceof is false for null.
        if (!(obj instanceof CacheEntry2)) {
            return false;
        }
        CacheEntry2 cacheEntry2 = (CacheEntry2) obj;
        // Primitives compare with ==, Strings with Intrinsics.areEqual, which treats two nulls as
        // equal; every field must match, the same set of fields that hashCode mixes in.
        return this.id == cacheEntry2.id && Intrinsics.areEqual(this.url, cacheEntry2.url) && Intrinsics.areEqual(this.title, cacheEntry2.title) && this.size == cacheEntry2.size && Intrinsics.areEqual(this.mimeType, cacheEntry2.mimeType) && Intrinsics.areEqual(this.localPath, cacheEntry2.localPath) && Intrinsics.areEqual(this.thumbnailPath, cacheEntry2.thumbnailPath) && Intrinsics.areEqual(this.etag, cacheEntry2.etag) && Intrinsics.areEqual(this.md5, cacheEntry2.md5) && this.version == cacheEntry2.version && Intrinsics.areEqual(this.extra, cacheEntry2.extra) && this.timestamp == cacheEntry2.timestamp && Intrinsics.areEqual(this.checksum, cacheEntry2.checksum) && this.expireTime == cacheEntry2.expireTime && this.complete == cacheEntry2.complete;
    }

    @Override
    public int hashCode() {
        // Builds the usual 31-based polynomial over all fifteen fields in declaration order, with
        // each null String contributing 0.
        int hashCode = (Long.hashCode(this.id) * 31) + (this.url == null ? 0 : this.url.hashCode());
        String title = this.title;
        int hashCode2 = title == null ? 0 : title.hashCode();
        int hashCode3 = Long.hashCode(this.size);
        int hashCode4 = this.mimeType == null ? 0 : this.mimeType.hashCode();
        int hashCode5 = this.localPath == null ? 0 : this.localPath.hashCode();
        String thumbnailPath = this.thumbnailPath;
        int hashCode6 = thumbnailPath == null ? 0 : thumbnailPath.hashCode();
        String etag = this.etag;
        int hashCode7 = etag == null ? 0 : etag.hashCode();
        String md5 = this.md5;
        int hashCode8 = md5 == null ? 0 : md5.hashCode();
        int hashCode9 = Integer.hashCode(this.version);
        String extra = this.extra;
        int hashCode10 = extra == null ? 0 : extra.hashCode();
        int hashCode11 = Long.hashCode(this.timestamp);
        String checksum = this.checksum;
        int hashCode12 = checksum != null ? checksum.hashCode() : 0;
        int hashCode13 = Long.hashCode(this.expireTime);
        // The boolean counts as 1 or 0. Example: if every other field hashes to 0 and complete is
        // true, each step gives 0 * 31 + 0 until the last term, so the result is 1.
        int i = this.complete ? 1 : 0;
        // Multiplications wrap on int overflow, as Java defines, so the result can be negative.
        return (((((((((((((((((((((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + hashCode5) * 31) + hashCode6) * 31) + hashCode7) * 31) + hashCode8) * 31) + hashCode9) * 31) + hashCode10) * 31) + hashCode11) * 31) + hashCode12) * 31) + hashCode13) * 31) + i;
    }

    @Override
    public String toString() {
        // Puts the result of a StringDecryptor.decrypt call before each field and one more after
        // the last, with fields in declaration order; null fields print as null.
        return StringDecryptor.decrypt("") + this.id + StringDecryptor.decrypt("") + this.url + StringDecryptor.decrypt("") + this.title + StringDecryptor.decrypt("") + this.size + StringDecryptor.decrypt("") + this.mimeType + StringDecryptor.decrypt("") + this.localPath + StringDecryptor.decrypt("") + this.thumbnailPath + StringDecryptor.decrypt("") + this.etag + StringDecryptor.decrypt("") + this.md5 + StringDecryptor.decrypt("") + this.version + StringDecryptor.decrypt("") + this.extra + StringDecryptor.decrypt("") + this.timestamp + StringDecryptor.decrypt("") + this.checksum + StringDecryptor.decrypt("") + this.expireTime + StringDecryptor.decrypt("") + this.complete + StringDecryptor.decrypt("");
    }
}
