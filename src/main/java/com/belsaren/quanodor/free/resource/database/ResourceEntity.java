/*
 * Value object for one stored resource: a numeric id and a string key, with equality and hashing
 * based on both fields. The key-only constructor leaves the id at 0; the insertion adapter binds
 * that id as it is.
 */
package com.belsaren.quanodor.free.resource.database;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class ResourceEntity {
    private long resourceId;
    private String resourceKey;

    public ResourceEntity(long resourceId, String resourceKey) {
        Intrinsics.checkParameterIsNotNull(resourceKey, StringDecryptor.decrypt(""));
        this.resourceId = resourceId;
        this.resourceKey = resourceKey;
    }

    /**
     * Goes through the masked constructor with mask 2, which sets id 0 and a default key. It then
     * replaces the key with the argument after checking that the argument is not null.
     */
    public ResourceEntity(String resourceKey) {
        this(0L, null, 2, null);
        Intrinsics.checkParameterIsNotNull(resourceKey, StringDecryptor.decrypt(""));
        String resourceKey2 = resourceKey;
        this.resourceKey = resourceKey2;
    }

    /**
     * True for the same reference, or for another ResourceEntity with the same id and keys equal
     * under Intrinsics.areEqual, which also counts two nulls as equal.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ResourceEntity) {
                ResourceEntity other = (ResourceEntity) obj;
                if (resourceId == other.resourceId && Intrinsics.areEqual((Object) resourceKey, (Object) other.resourceKey)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Multiplies the id's hash by 31 and adds the key's hash, with 0 for a null key; for
        // example, id 1 and a null key give 1 * 31 + 0 = 31.
        return Long.valueOf(resourceId).hashCode() * 31 + (this.resourceKey != null ? this.resourceKey.hashCode() : 0);
    }

    public final String getResourceKey() {
        return resourceKey;
    }

    public final long getResourceId() {
        return resourceId;
    }

    public final String toString() {
        return StringDecryptor.decrypt("") + resourceId + StringDecryptor.decrypt("") + resourceKey + StringDecryptor.decrypt("");
    }

    /**
     * When bit 2 of mask is set, the caller left out the key, so a default key replaces
     * resourceKey; the marker argument is ignored.
     */
    public ResourceEntity(long resourceId, String resourceKey, int mask, Object defaultconstructormarker) {
        this(resourceId, (mask & 2) != 0 ? "" : resourceKey);
    }
}
