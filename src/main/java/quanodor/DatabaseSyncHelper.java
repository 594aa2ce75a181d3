/*
 * Keeps locally stored cache entries in step with lists received from elsewhere. It also builds
 * CacheEntry2 records from material and sticker items. Each sync method loads the stored
 * CacheEntry rows for one group key through StoreAccessor and matches incoming items by id against
 * each row's createdAt. It saves changed matches with the flag true and saves unmatched items as
 * new entries with the flag false. Stored entries missing from the incoming list are left
 * untouched. The two save methods each convert one item and insert it with its complete flag set.
 */
package quanodor;

import android.content.Context;

import com.belsaren.quanodor.free.store.database.CacheEntry;
import com.belsaren.quanodor.free.store.database.CacheEntry2;
import com.belsaren.quanodor.free.store.database.StoreAccessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DatabaseSyncHelper {

    public static final DatabaseSyncHelper INSTANCE = new DatabaseSyncHelper();

    private DatabaseSyncHelper() {
    }

    /**
     * Copies a MaterialItem2 into a new CacheEntry2, field by field, across differently named
     * setters. Both thumbnailPath and md5 take the item's extra value. The expire time is the
     * current wall-clock time.
     */
    private final CacheEntry2 createRecordFromBtt(boolean z, String str, MaterialItem2 materialItem2) {
        CacheEntry2 cacheEntry2 = new CacheEntry2();
        cacheEntry2.setUrl(materialItem2.getLocalPath());
        cacheEntry2.setSize(materialItem2.getCount());
        cacheEntry2.setTitle(materialItem2.getIcon());
        cacheEntry2.setLocalPath(materialItem2.getUrl());
        cacheEntry2.setMimeType(materialItem2.getCover());
        cacheEntry2.setThumbnailPath(materialItem2.getExtra());
        cacheEntry2.setMd5(materialItem2.getExtra());
        ItemKind category = materialItem2.getCategory();
        // Maps the category to a number. KIND_ONE gives 1, KIND_TWO gives 2, KIND_THREE gives 3,
        // and any other value, null included, gives 0.
        cacheEntry2.setVersion(category == ItemKind.KIND_ONE ? 1 : category == ItemKind.KIND_TWO ? 2 : category == ItemKind.KIND_THREE ? 3 : 0);
        cacheEntry2.setExtra(str);
        cacheEntry2.setTimestamp(materialItem2.getIndex());
        cacheEntry2.setChecksum(materialItem2.getTitle());
        cacheEntry2.setExpireTime(System.currentTimeMillis());
        cacheEntry2.setComplete(z);
        return cacheEntry2;
    }

    /**
     * Copies a StickerItem into a new CacheEntry2. Unlike the material mapping, it sets etag from
     * the file size and takes version from the download count instead of a category.
     */
    private final CacheEntry2 createRecordFromBto(boolean z, String str, StickerItem stickerItem) {
        CacheEntry2 cacheEntry2 = new CacheEntry2();
        cacheEntry2.setUrl(stickerItem.getPackageName());
        cacheEntry2.setSize(stickerItem.getVersionCode());
        cacheEntry2.setTitle(stickerItem.getIconUrl());
        cacheEntry2.setLocalPath(stickerItem.getZipUrl());
        cacheEntry2.setMimeType(stickerItem.getPreviewUrl());
        cacheEntry2.setEtag(stickerItem.getFileSize());
        cacheEntry2.setThumbnailPath(stickerItem.getMd5());
        cacheEntry2.setMd5(stickerItem.getLocalPath());
        cacheEntry2.setTimestamp(stickerItem.getStatus());
        cacheEntry2.setChecksum(stickerItem.getCategory());
        cacheEntry2.setVersion(stickerItem.getDownloads());
        cacheEntry2.setExtra(str);
        cacheEntry2.setExpireTime(System.currentTimeMillis());
        cacheEntry2.setComplete(z);
        return cacheEntry2;
    }

    public final void saveMaterialRecord(Context context, String str, MaterialItem2 materialItem2) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(materialItem2, StringDecryptor.decrypt(""));
        // Always stored with complete set to true, because the first argument is fixed here.
        StoreAccessor.INSTANCE.insertEntry(context, createRecordFromBtt(true, str, materialItem2));
    }

    public final void saveItemRecord(Context context, String str, StickerItem stickerItem) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(stickerItem, StringDecryptor.decrypt(""));
        // Same as saveMaterialRecord, but for sticker items. The record is inserted with complete
        // set to true.
        StoreAccessor.INSTANCE.insertEntry(context, createRecordFromBto(true, str, stickerItem));
    }

    /**
     * Syncs download records for group i. Example: stored ids are {1, 2} and incoming ids are {2,
     * 3}. Id 2 is compared and saved only if its name, url, icon or desc changed. Id 3 is inserted
     * as new. Id 1 stays stored.
     */
    public final void syncBatchItems(Context context, int i, ArrayList<DownloadRecord> arrayList) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(arrayList, StringDecryptor.decrypt(""));
        // An empty list returns before any database read.
        if (arrayList.isEmpty()) {
            return;
        }
        StoreAccessor storeAccessor = StoreAccessor.INSTANCE;
        List<CacheEntry> loadRecords = storeAccessor.loadRecords(context, i);
        // Works on a copy, so it.remove() below never shrinks the caller's list.
        ArrayList<DownloadRecord> arrayList2 = new ArrayList<>();
        arrayList2.addAll(arrayList);
        Iterator<DownloadRecord> it = arrayList2.iterator();
        Intrinsics.checkExpressionValueIsNotNull(it, StringDecryptor.decrypt(""));
        // Stored entries are updated in place; whatever is left afterwards gets inserted.
        while (it.hasNext()) {
            DownloadRecord next = it.next();
            Intrinsics.checkExpressionValueIsNotNull(next, StringDecryptor.decrypt(""));
            DownloadRecord downloadRecord = next;
            for (CacheEntry cacheEntry : loadRecords) {
                // createdAt holds the remote id of the record.
                if (cacheEntry.getCreatedAt() == downloadRecord.getId()) {
                    if (!Intrinsics.areEqual(cacheEntry.getUrl(), downloadRecord.getName()) || !Intrinsics.areEqual(cacheEntry.getMimeType(), downloadRecord.getUrl()) || !Intrinsics.areEqual(cacheEntry.getTitle(), downloadRecord.getIcon()) || !Intrinsics.areEqual(cacheEntry.getPath(), downloadRecord.getDesc())) {
                        cacheEntry.setUrl(downloadRecord.getName());
                        cacheEntry.setTitle(downloadRecord.getIcon());
                        cacheEntry.setPath(downloadRecord.getDesc());
                        cacheEntry.setMimeType(downloadRecord.getUrl());
                        // updatedAt holds the group key, and size holds the time of the change in
                        // milliseconds.
                        cacheEntry.setUpdatedAt(i);
                        cacheEntry.setSize(System.currentTimeMillis());
                        StoreAccessor.INSTANCE.saveRecord(context, cacheEntry, true);
                    }
                    // it.remove() runs once for each matching stored entry. This expects at most
                    // one stored entry per id. A second match on the same element would make
                    // Iterator.remove throw IllegalStateException.
                    it.remove();
                }
            }
        }
        // Only ids with no stored counterpart are left in the copy. Each becomes a new entry saved
        // with the flag false.
        for (DownloadRecord downloadRecord2 : arrayList2) {
            CacheEntry cacheEntry2 = new CacheEntry();
            cacheEntry2.setCreatedAt(downloadRecord2.getId());
            cacheEntry2.setUrl(downloadRecord2.getName());
            cacheEntry2.setTitle(downloadRecord2.getIcon());
            cacheEntry2.setPath(downloadRecord2.getDesc());
            cacheEntry2.setMimeType(downloadRecord2.getUrl());
            cacheEntry2.setUpdatedAt(i);
            cacheEntry2.setSize(System.currentTimeMillis());
            StoreAccessor.INSTANCE.saveRecord(context, cacheEntry2, false);
        }
    }

    /**
     * Same match-update-insert pass as syncBatchItems, but keyed by a nullable group number. A
     * null group, a null list or an empty list returns without touching storage.
     */
    public final void syncItems(Context context, Integer num, ArrayList<CategoryTree> arrayList) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        if (num == null || arrayList == null || arrayList.isEmpty()) {
            return;
        }
        List<CacheEntry> loadRecords = StoreAccessor.INSTANCE.loadRecords(context, num.intValue());
        ArrayList<CategoryTree> arrayList2 = new ArrayList<>();
        arrayList2.addAll(arrayList);
        Iterator<CategoryTree> it = arrayList2.iterator();
        Intrinsics.checkExpressionValueIsNotNull(it, StringDecryptor.decrypt(""));
        while (it.hasNext()) {
            CategoryTree next = it.next();
            Intrinsics.checkExpressionValueIsNotNull(next, StringDecryptor.decrypt(""));
            CategoryTree categoryTree = next;
            for (CacheEntry cacheEntry : loadRecords) {
                if (cacheEntry.getCreatedAt() == categoryTree.getId()) {
                    // Only the name is compared and copied, because category entries carry no url,
                    // icon or desc.
                    if (!Intrinsics.areEqual(cacheEntry.getUrl(), categoryTree.getName())) {
                        cacheEntry.setUrl(categoryTree.getName());
                        cacheEntry.setUpdatedAt(num.intValue());
                        cacheEntry.setSize(System.currentTimeMillis());
                        StoreAccessor.INSTANCE.saveRecord(context, cacheEntry, true);
                    }
                    it.remove();
                }
            }
        }
        for (CategoryTree categoryTree2 : arrayList2) {
            CacheEntry cacheEntry2 = new CacheEntry();
            cacheEntry2.setCreatedAt(categoryTree2.getId());
            cacheEntry2.setUrl(categoryTree2.getName());
            cacheEntry2.setUpdatedAt(num.intValue());
            cacheEntry2.setSize(System.currentTimeMillis());
            StoreAccessor.INSTANCE.saveRecord(context, cacheEntry2, false);
        }
    }

    /**
     * Syncs resource groups for key i. It uses each group's groupType, not an id, as the value
     * matched against createdAt.
     */
    public final void syncPlans(Context context, int i, ArrayList<ResourceGroup> arrayList) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(arrayList, StringDecryptor.decrypt(""));
        if (arrayList.isEmpty()) {
            return;
        }
        StoreAccessor storeAccessor = StoreAccessor.INSTANCE;
        List<CacheEntry> loadRecords = storeAccessor.loadRecords(context, i);
        ArrayList<ResourceGroup> arrayList2 = new ArrayList<>();
        arrayList2.addAll(arrayList);
        Iterator<ResourceGroup> it = arrayList2.iterator();
        Intrinsics.checkExpressionValueIsNotNull(it, StringDecryptor.decrypt(""));
        while (it.hasNext()) {
            ResourceGroup next = it.next();
            Intrinsics.checkExpressionValueIsNotNull(next, StringDecryptor.decrypt(""));
            ResourceGroup resourceGroup = next;
            for (CacheEntry cacheEntry : loadRecords) {
                long createdAt = cacheEntry.getCreatedAt();
                Integer groupType = resourceGroup.getGroupType();
                // A null groupType throws NullPointerException. That happens here while stored
                // entries exist, and again when the group is inserted below.
                if (groupType == null) {
                    Intrinsics.throwNpe();
                }
                // The int groupType is widened to long for the comparison. For example, groupType
                // 5 matches createdAt 5L.
                if (createdAt == groupType.intValue()) {
                    if (!Intrinsics.areEqual(cacheEntry.getUrl(), resourceGroup.getGroupName()) || !Intrinsics.areEqual(cacheEntry.getMimeType(), resourceGroup.getGroupUrl()) || !Intrinsics.areEqual(cacheEntry.getTitle(), resourceGroup.getGroupIcon()) || !Intrinsics.areEqual(cacheEntry.getPath(), resourceGroup.getGroupDesc())) {
                        cacheEntry.setUrl(resourceGroup.getGroupName());
                        cacheEntry.setTitle(resourceGroup.getGroupIcon());
                        cacheEntry.setPath(resourceGroup.getGroupDesc());
                        cacheEntry.setMimeType(resourceGroup.getGroupUrl());
                        cacheEntry.setUpdatedAt(i);
                        cacheEntry.setSize(System.currentTimeMillis());
                        StoreAccessor.INSTANCE.saveRecord(context, cacheEntry, true);
                    }
                    it.remove();
                }
            }
        }
        for (ResourceGroup resourceGroup2 : arrayList2) {
            CacheEntry cacheEntry2 = new CacheEntry();
            Integer groupType2 = resourceGroup2.getGroupType();
            if (groupType2 == null) {
                Intrinsics.throwNpe();
            }
            cacheEntry2.setCreatedAt(groupType2.intValue());
            cacheEntry2.setUrl(resourceGroup2.getGroupName());
            cacheEntry2.setTitle(resourceGroup2.getGroupIcon());
            cacheEntry2.setPath(resourceGroup2.getGroupDesc());
            cacheEntry2.setMimeType(resourceGroup2.getGroupUrl());
            cacheEntry2.setUpdatedAt(i);
            cacheEntry2.setSize(System.currentTimeMillis());
            StoreAccessor.INSTANCE.saveRecord(context, cacheEntry2, false);
        }
    }

    /**
     * Inserts or updates a single entry. i is the id matched against createdAt, str is the name,
     * and i2 is the group key used for loading and stored in updatedAt.
     */
    public final void upsertItem(Context context, int i, String str, int i2) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        StoreAccessor storeAccessor = StoreAccessor.INSTANCE;
        Iterator<CacheEntry> it = storeAccessor.loadRecords(context, i2).iterator();
        boolean z = false;
        // Only the first stored entry with a matching id is updated.
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            CacheEntry next = it.next();
            if (next.getCreatedAt() != i) {
                continue;
            } else {
                // An unchanged name causes no write, but it still counts as found.
                if (!Intrinsics.areEqual(next.getUrl(), str)) {
                    next.setUrl(str);
                    next.setUpdatedAt(i2);
                    next.setSize(System.currentTimeMillis());
                    StoreAccessor.INSTANCE.saveRecord(context, next, true);
                }
                z = true;
                break;
            }
        }
        // Any match, changed or not, prevents a duplicate insert.
        if (z) {
            return;
        }
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.setCreatedAt(i);
        cacheEntry.setUrl(str);
        cacheEntry.setUpdatedAt(i2);
        cacheEntry.setSize(System.currentTimeMillis());
        StoreAccessor.INSTANCE.saveRecord(context, cacheEntry, false);
    }
}
