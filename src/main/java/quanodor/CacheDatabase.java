/*
 * Stores ad placements in one SQLite database and rebuilds them on read. save turns each
 * AdPlacement into ContentValues rows through toContentValues and writes the whole map in one
 * transaction. The non-production cache deletes a key's rows and then inserts new ones. The
 * production cache updates first and inserts only when nothing matched. load builds a selection
 * with one condition per requested key, turns each cursor row into a CacheRow with readRow, and
 * merges rows that share a key. It then converts each merged CacheRow back into an AdPlacement
 * whose sources are regrouped by priority. save, updateValue and load all go through getDatabase
 * and so share the singleton's single lazily opened writable handle.
 */
package quanodor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Singleton access layer over the helper's writable database; table, column and clause names are
 * all produced at run time by StringDecryptor.decrypt calls.
 */
public class CacheDatabase {
    /**
     * Writable handle that is opened in the constructor and kept for the life of the singleton;
     * getDatabase reopens it only if it is still null.
     */
    private SQLiteDatabase database;
    private AppDatabaseHelper2 dbHelper;
    /**
     * Process-wide instance, created on the first call to getInstance.
     */
    private static CacheDatabase instance = null;
    private AtomicInteger counter = new AtomicInteger(0);

    private CacheDatabase(Context context) {
        // Hands the application context rather than the caller's context to the helper's own
        // getInstance.
        this.dbHelper = AppDatabaseHelper2.getInstance(context.getApplicationContext());
        // Opens the database eagerly, so the first save or load normally finds the handle already
        // set.
        openDatabase();
    }

    /**
     * Returns the shared instance and builds it on the first call; only the construction step runs
     * while holding the class lock.
     */
    public static CacheDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                instance = new CacheDatabase(context);
            }
        }
        return instance;
    }

    /**
     * Saves as the non-production cache, which deletes each key's stored rows and then inserts new
     * ones.
     */
    public long save(Map<String, AdPlacement> placements) {
        return save(placements, false);
    }

    /**
     * Returns -1 for a null or empty map. Otherwise it returns the sum of the row ids that every
     * insert returns, and updates add nothing. For example, two inserts that return ids 5 and 6
     * give 11, and a failed insert contributes -1.
     */
    public long save(Map<String, AdPlacement> placements, boolean isProductionCache) {
        if (placements == null || placements.size() == 0) {
            return -1L;
        }
        long insertResult = 0;
        SQLiteDatabase db = getDatabase();
        // Every delete, update and insert for the whole map runs in this one transaction and is
        // committed together.
        db.beginTransaction();
        Set<Map.Entry<String, AdPlacement>> entrySet = placements.entrySet();
        for (Map.Entry<String, AdPlacement> entry : entrySet) {
            String key = entry.getKey();
            AdPlacement entity = entry.getValue();
            // A placement with null or empty unit groups is skipped completely, so the rows
            // already stored under its key are left unchanged.
            if (entity != null && entity.getUnitGroups() != null && !entity.getUnitGroups().isEmpty()) {
                // In the non-production cache a key's rows are replaced: this delete takes the map
                // key as its only where argument and runs before the new rows are inserted.
                if (!isProductionCache) {
                    String whereCloumn = StringDecryptor.decrypt("");
                    db.delete(StringDecryptor.decrypt(""), whereCloumn, new String[]{key});
                }
                if (entity == null && isProductionCache) {
                    String whereClause = StringDecryptor.decrypt("");
                    db.delete(StringDecryptor.decrypt(""), whereClause, new String[]{key, StringDecryptor.decrypt("")});
                }
                // Unit groups are non-empty here, so toContentValues takes its per-source path.
                // The list can still be empty if every group is null or empty, and then nothing is
                // written for this key.
                List<ContentValues> valuesLists = toContentValues(entity);
                if (valuesLists != null && valuesLists.size() != 0) {
                    for (ContentValues values : valuesLists) {
                        // Production path: the current time is put into every row, and four values
                        // are then taken out so that an update does not overwrite them on a row
                        // that already exists.
                        if (isProductionCache) {
                            values.put(StringDecryptor.decrypt(""), Long.valueOf(System.currentTimeMillis()));
                            String sdkErrorStr = StringDecryptor.decrypt("");
                            String sdkErrorMsgStr = StringDecryptor.decrypt("");
                            // These values are unboxed directly, so the row must hold each of the
                            // four keys with a numeric value.
                            int sdkErrorOld = values.getAsInteger(sdkErrorStr).intValue();
                            int sdkErrorMsgOld = values.getAsInteger(sdkErrorMsgStr).intValue();
                            String updateTimeStr = StringDecryptor.decrypt("");
                            String updateTimeStr2 = StringDecryptor.decrypt("");
                            long cacheStartTimeOld = values.getAsLong(updateTimeStr).longValue();
                            long cacheDurationOld = values.getAsLong(updateTimeStr2).longValue();
                            values.remove(sdkErrorStr);
                            values.remove(sdkErrorMsgStr);
                            values.remove(updateTimeStr);
                            values.remove(updateTimeStr2);
                            // The update that follows matches on four arguments: the map key, two
                            // decrypted constants, and this row's own value under whereCloumn3.
                            String whereCloumn3 = StringDecryptor.decrypt("");
                            String uniqueColumn = StringDecryptor.decrypt("");
                            // Update the existing row first; insert only when nothing matched.
                            int updateResult = db.update(StringDecryptor.decrypt(""), values, uniqueColumn, new String[]{key, StringDecryptor.decrypt(""), values.getAsString(whereCloumn3), StringDecryptor.decrypt("")});
                            // No existing row matched, so the four values taken out are put back
                            // and the new row stores them; a row that was updated keeps its own
                            // stored values.
                            if (updateResult == 0) {
                                values.put(sdkErrorStr, Integer.valueOf(sdkErrorOld));
                                values.put(sdkErrorMsgStr, Integer.valueOf(sdkErrorMsgOld));
                                values.put(updateTimeStr, Long.valueOf(cacheStartTimeOld));
                                values.put(updateTimeStr2, Long.valueOf(cacheDurationOld));
                                String tableName = StringDecryptor.decrypt("");
                                // insert returns the new row id, or -1 on failure, and that value
                                // is added to the running total.
                                long id = db.insert(tableName, null, values);
                                insertResult += id;
                            }
                        } else {
                            // The non-production path always inserts and relies on the delete
                            // above to clear the key's older rows.
                            String tableName2 = StringDecryptor.decrypt("");
                            long id2 = db.insert(tableName2, null, values);
                            insertResult += id2;
                        }
                    }
                }
            }
        }
        // Marking the transaction successful before endTransaction is what makes it commit rather
        // than roll back.
        db.setTransactionSuccessful();
        db.endTransaction();
        return insertResult;
    }

    /**
     * Sets one decrypted column to the empty string on every row that matches a decrypted where
     * clause. The four where arguments are databaseTag, a constant, cloumn and another constant.
     * Returns the number of rows changed.
     */
    public long updateValue(String databaseTag, String cloumn) {
        SQLiteDatabase database = getDatabase();
        String[] whereArgs = {databaseTag, StringDecryptor.decrypt(""), cloumn, StringDecryptor.decrypt("")};
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt(""), "");
        long rowsUpdated = database.update(StringDecryptor.decrypt(""), values, StringDecryptor.decrypt(""), whereArgs);
        return rowsUpdated;
    }

    /**
     * Reads from the non-production cache, which adds no extra condition and no unit-list check.
     */
    public Map<String, AdPlacement> load(String cloumn, String... indexs) {
        return load(cloumn, false, indexs);
    }

    /**
     * Returns null when no keys are given. Otherwise it returns a map with an entry only for each
     * requested key that produced a usable row; a key with no rows is simply left out.
     */
    public Map<String, AdPlacement> load(String cloumn, boolean isProductionCache, String... indexs) {
        String[] whereSelector;
        if (indexs == null || indexs.length == 0) {
            return null;
        }
        // The capacity is only a starting size, and the builder grows as fragments are appended.
        StringBuilder conditionBuild = new StringBuilder(indexs.length * 3);
        // Appends one condition fragment per key and a joining fragment between neighbours, so n
        // keys give n conditions and n-1 joiners. The selection arguments are the indexs values in
        // the same order.
        for (int i = 0; i < indexs.length; i++) {
            String keyStr = StringDecryptor.decrypt("");
            conditionBuild.append(keyStr);
            String whereCondition = StringDecryptor.decrypt("");
            conditionBuild.append(whereCondition);
            if (i != indexs.length - 1) {
                String whereAnd = StringDecryptor.decrypt("");
                conditionBuild.append(whereAnd);
            }
        }
        // The production cache appends three more fragments and adds one more selection argument
        // after the keys, so that argument lines up with the clause placed at the end.
        if (isProductionCache) {
            String isBiddingSign = StringDecryptor.decrypt("");
            conditionBuild.append(isBiddingSign);
            conditionBuild.append(StringDecryptor.decrypt(""));
            conditionBuild.append(StringDecryptor.decrypt(""));
            List<String> conditionsList = VarargsUtils.varargs2List(indexs);
            String condition = StringDecryptor.decrypt("");
            conditionsList.add(condition);
            whereSelector = (String[]) conditionsList.toArray(new String[conditionsList.size()]);
        } else {
            whereSelector = indexs;
        }
        SQLiteDatabase database = getDatabase();
        String orderSelector = StringDecryptor.decrypt("");
        // No projection, grouping or ordering is passed, so every column comes back for the
        // matching rows of the table named by orderSelector.
        Cursor cursor = database.query(orderSelector, null, conditionBuild.toString(), whereSelector, null, null, null);
        Map<String, AdPlacement> result = new HashMap<>();
        Map<String, CacheRow> entityContainer = new HashMap<>();
        // Rows that share a key are folded into the first CacheRow seen for that key. Only that
        // first row's scalar fields are kept, and the items from later rows are appended to it.
        while (cursor.moveToNext()) {
            CacheRow cacheEntity = readRow(cursor, isProductionCache);
            if (cacheEntity != null) {
                String cacheEntityKey = cacheEntity.key;
                CacheRow histotyRow = entityContainer.get(cacheEntityKey);
                if (histotyRow != null) {
                    histotyRow.mergeFrom(cacheEntity);
                } else {
                    entityContainer.put(cacheEntity.key, cacheEntity);
                }
            }
        }
        // The cursor can be closed here because each CacheRow already holds its own values read
        // from it.
        cursor.close();
        // Looping over indexs rather than the collected rows limits the result to requested keys;
        // a key repeated in indexs just writes the same entry again.
        for (String indexValue : indexs) {
            CacheRow entity = entityContainer.get(indexValue);
            if (entity != null) {
                // Every loaded placement is marked TYPE_STORED. A non-empty cloumn becomes the
                // placement key, and an empty one falls back to the row's stored label.
                AdPlacement placement = entity.toEntry(cloumn, AdPlacement.TYPE_STORED);
                result.put(indexValue, placement);
            }
        }
        return result;
    }

    /**
     * Maps the cursor's current row to a CacheRow. It returns null for a null cursor, for an empty
     * key column, or in the production cache when the unit list parses to nothing. A row with an
     * empty ctaText gives a CacheRow with no items.
     */
    private CacheRow readRow(Cursor cursor, boolean isProductionCache) {
        if (cursor == null) {
            return null;
        }
        String whereColumn = StringDecryptor.decrypt("");
        int whereColumnIndex = cursor.getColumnIndex(whereColumn);
        String whereColumnValue = cursor.getString(whereColumnIndex);
        String ctaTextColumn = StringDecryptor.decrypt("");
        int ctaTextColumnIndex = cursor.getColumnIndex(ctaTextColumn);
        String ctaText = cursor.getString(ctaTextColumnIndex);
        if (TextUtils.isEmpty(whereColumnValue)) {
            return null;
        }
        String unitsColumn = StringDecryptor.decrypt("");
        int unitsColumnIndex = cursor.getColumnIndex(unitsColumn);
        String units2DesStr = cursor.getString(unitsColumnIndex);
        // The units are parsed before any other field so the production cache can reject a row
        // early when its unit list is missing or empty.
        List<AdUnit> units = ConfigResponseParser.parseItemList(VarargsUtils.jsonArrayStr2JsonArray(units2DesStr));
        if (isProductionCache && (units == null || units.size() == 0)) {
            return null;
        }
        String sourceNameColumn = StringDecryptor.decrypt("");
        int sourceNameColumnIndex = cursor.getColumnIndex(sourceNameColumn);
        String sourceNameValue = cursor.getString(sourceNameColumnIndex);
        String priorityColumn = StringDecryptor.decrypt("");
        int priorityColumnIndex = cursor.getColumnIndex(priorityColumn);
        int priorityValue = cursor.getInt(priorityColumnIndex);
        String maxCountColumn = StringDecryptor.decrypt("");
        int maxCountColumnIndex = cursor.getColumnIndex(maxCountColumn);
        int maxCountValue = cursor.getInt(maxCountColumnIndex);
        String loadTimeColumn = StringDecryptor.decrypt("");
        int loadTimeColumnIndex = cursor.getColumnIndex(loadTimeColumn);
        long loadTime = cursor.getLong(loadTimeColumnIndex);
        String cacheStartTimeColumn = StringDecryptor.decrypt("");
        int cacheStartTimeColumnIndex = cursor.getColumnIndex(cacheStartTimeColumn);
        long cacheStartTimeValue = cursor.getLong(cacheStartTimeColumnIndex);
        String updateTimeColumn = StringDecryptor.decrypt("");
        int updateTimeColumnIndex = cursor.getColumnIndex(updateTimeColumn);
        long updateTimeValue = cursor.getLong(updateTimeColumnIndex);
        String cacheDurationColumn = StringDecryptor.decrypt("");
        int cacheDurationColumnIndex = cursor.getColumnIndex(cacheDurationColumn);
        long cacheDurationValue = cursor.getLong(cacheDurationColumnIndex);
        String adTypeClounm = StringDecryptor.decrypt("");
        int adTypeClounmIndex = cursor.getColumnIndex(adTypeClounm);
        String adTypeValue = cursor.getString(adTypeClounmIndex);
        String appIdClonmn = StringDecryptor.decrypt("");
        int appIdClonmnIndex = cursor.getColumnIndex(appIdClonmn);
        String appIdValue = cursor.getString(appIdClonmnIndex);
        String packageNameClounm = StringDecryptor.decrypt("");
        int packageNameClounmIndex = cursor.getColumnIndex(packageNameClounm);
        String packageNameValue = cursor.getString(packageNameClounmIndex);
        String impressionUrl = StringDecryptor.decrypt("");
        int impressionUrlIndex = cursor.getColumnIndex(impressionUrl);
        String impressionUrlDesValue = cursor.getString(impressionUrlIndex);
        String clickUrl = StringDecryptor.decrypt("");
        int clickUrlIndex = cursor.getColumnIndex(clickUrl);
        String clickUrlDesValue = cursor.getString(clickUrlIndex);
        String deepUrl = StringDecryptor.decrypt("");
        int deepUrlIndex = cursor.getColumnIndex(deepUrl);
        String deepUrlDesValue = cursor.getString(deepUrlIndex);
        String sourceNameClounm = StringDecryptor.decrypt("");
        int sourceNameClounmIndex = cursor.getColumnIndex(sourceNameClounm);
        String sourceNameCValue = cursor.getString(sourceNameClounmIndex);
        String picUrlClounm = StringDecryptor.decrypt("");
        int picUrlClounmIndex = cursor.getColumnIndex(picUrlClounm);
        String picUrlValue = cursor.getString(picUrlClounmIndex);
        String descriptionClounm = StringDecryptor.decrypt("");
        int descriptionClounmIndex = cursor.getColumnIndex(descriptionClounm);
        String descriptionValue = cursor.getString(descriptionClounmIndex);
        String landingPageClounm = StringDecryptor.decrypt("");
        int landingPageClounmIndex = cursor.getColumnIndex(landingPageClounm);
        String landingUrl = cursor.getString(landingPageClounmIndex);
        String vastCachePathClounm = StringDecryptor.decrypt("");
        int vastCachePathClounmIndex = cursor.getColumnIndex(vastCachePathClounm);
        String vastCachePathValue = cursor.getString(vastCachePathClounmIndex);
        String traceidClounm = StringDecryptor.decrypt("");
        int traceidClounmIndex = cursor.getColumnIndex(traceidClounm);
        String traceidValue = cursor.getString(traceidClounmIndex);
        String brandNameClounm = StringDecryptor.decrypt("");
        int brandNameClounmIndex = cursor.getColumnIndex(brandNameClounm);
        String brandNameValue = cursor.getString(brandNameClounmIndex);
        String sourceNameHistoryColumn = StringDecryptor.decrypt("");
        int sourceNameHistoryColumnIndex = cursor.getColumnIndex(sourceNameHistoryColumn);
        String sourceNameHistoryValue = cursor.getString(sourceNameHistoryColumnIndex);
        String sourceIconHistoryColumn = StringDecryptor.decrypt("");
        int sourceIconHistoryColumnIndex = cursor.getColumnIndex(sourceIconHistoryColumn);
        String sourceIconHistoryValue = cursor.getString(sourceIconHistoryColumnIndex);
        String retryCountColumn = StringDecryptor.decrypt("");
        int retryCountColumnIndex = cursor.getColumnIndex(retryCountColumn);
        int retryCountValue = cursor.getInt(retryCountColumnIndex);
        String sortOrderColumn = StringDecryptor.decrypt("");
        int sortOrderColumnIndex = cursor.getColumnIndex(sortOrderColumn);
        int sortOrderValue = cursor.getInt(sortOrderColumnIndex);
        String remarkColumn = StringDecryptor.decrypt("");
        int remarkColumnIndex = cursor.getColumnIndex(remarkColumn);
        String remarkValue = cursor.getString(remarkColumnIndex);
        String extraColumn = StringDecryptor.decrypt("");
        int extraColumnIndex = cursor.getColumnIndex(extraColumn);
        String extraValue = cursor.getString(extraColumnIndex);
        // The placement-level fields come from this row; if a later row has the same key,
        // mergeFrom keeps only its items.
        CacheRow cacheEntity = new CacheRow(whereColumnValue);
        // createdAt holds the loadTime column and updatedAt holds the update-time column; toEntry
        // passes them on to setLoadTime and setCacheDuration.
        cacheEntity.createdAt = loadTime;
        cacheEntity.sourceName = sourceNameHistoryValue;
        cacheEntity.sourceIcon = sourceIconHistoryValue;
        cacheEntity.updatedAt = updateTimeValue;
        cacheEntity.label = sourceNameValue;
        cacheEntity.extra = extraValue;
        cacheEntity.extraSecond = remarkValue;
        // Without a ctaText value the row describes only the placement, so no AdSource2 is built
        // for it.
        if (TextUtils.isEmpty(ctaText)) {
            return cacheEntity;
        }
        AdSource2 adTask = new AdSource2();
        adTask.setCtaText(ctaText);
        adTask.setPriority(priorityValue);
        adTask.setMaxCount(maxCountValue);
        adTask.setCacheDuration(cacheDurationValue);
        adTask.setLoadTime(loadTime);
        adTask.setCacheStartTime(cacheStartTimeValue);
        adTask.setAdType(adTypeValue);
        adTask.setAppId(appIdValue);
        adTask.setPackageName(packageNameValue);
        // parseResponse receives the same package name and app id that were set just above.
        adTask.parseResponse(packageNameValue, appIdValue);
        adTask.setImpressionUrls(VarargsUtils.jsonArrayStr2List(impressionUrlDesValue));
        adTask.setClickUrls(VarargsUtils.jsonArrayStr2List(clickUrlDesValue));
        adTask.setDeeplinkUrls(VarargsUtils.jsonArrayStr2List(deepUrlDesValue));
        adTask.setCoverUrl(picUrlValue);
        adTask.setDescription(descriptionValue);
        adTask.setSourceName(sourceNameCValue);
        adTask.setLandingUrl(landingUrl);
        adTask.setVideoUrl(vastCachePathValue);
        adTask.setTraceId(traceidValue);
        adTask.setUnits(units);
        adTask.setBrandName(brandNameValue);
        adTask.setRetryCount(retryCountValue);
        adTask.setSortOrder(sortOrderValue);
        adTask.setRemark(remarkValue);
        adTask.setExtra(extraValue);
        // Each row adds exactly one AdSource2; the merge in load gathers these per key.
        cacheEntity.addItem(adTask);
        return cacheEntity;
    }

    /**
     * Returns null for a null placement. With no unit groups it builds a single placement-only row
     * holding the name, an empty string, the load time, the cache duration, the placement key and
     * the error fields. Otherwise it builds one row for each non-null AdSource2, repeating the
     * placement fields next to the source's own fields and skipping null or empty groups.
     */
    private List<ContentValues> toContentValues(AdPlacement entity) {
        if (entity == null) {
            return null;
        }
        List<ContentValues> result = new ArrayList<>();
        List<List<AdSource2>> groupList = entity.getUnitGroups();
        if (groupList == null || groupList.size() == 0) {
            ContentValues values = new ContentValues();
            String clounmName = StringDecryptor.decrypt("");
            values.put(clounmName, entity.getName());
            String impressionUrlName = StringDecryptor.decrypt("");
            values.put(impressionUrlName, "");
            String loadTimeName = StringDecryptor.decrypt("");
            values.put(loadTimeName, Long.valueOf(entity.getLoadTime()));
            String cacheDurationName = StringDecryptor.decrypt("");
            values.put(cacheDurationName, Long.valueOf(entity.getCacheDuration()));
            String placementKeyName = StringDecryptor.decrypt("");
            values.put(placementKeyName, entity.getPlacementKey());
            // A null loader puts a decrypted constant in the error column and writes no message
            // column; otherwise the loader's code and message are both stored.
            if (entity.loader == null) {
                String sdkErrorName = StringDecryptor.decrypt("");
                String sdkErrorValue = StringDecryptor.decrypt("");
                values.put(sdkErrorName, sdkErrorValue);
            } else {
                String sdkErrorName2 = StringDecryptor.decrypt("");
                values.put(sdkErrorName2, entity.loader.code);
                String sdkErrorMsgName = StringDecryptor.decrypt("");
                values.put(sdkErrorMsgName, entity.loader.message);
            }
            result.add(values);
            return result;
        }
        // The groups are flattened, so a source's group position is not stored; load later
        // rebuilds the groups from each source's priority.
        for (List<AdSource2> group : groupList) {
            if (group != null && group.size() != 0) {
                for (AdSource2 adSource : group) {
                    if (adSource != null) {
                        ContentValues values2 = new ContentValues();
                        String clounmName2 = StringDecryptor.decrypt("");
                        values2.put(clounmName2, entity.getName());
                        String tagName = StringDecryptor.decrypt("");
                        values2.put(tagName, Long.valueOf(entity.getLoadTime()));
                        if (entity.loader == null) {
                            String sdkErrorName3 = StringDecryptor.decrypt("");
                            String sdkErrorValue2 = StringDecryptor.decrypt("");
                            values2.put(sdkErrorName3, sdkErrorValue2);
                        } else {
                            String sdkErrorName4 = StringDecryptor.decrypt("");
                            values2.put(sdkErrorName4, entity.loader.code);
                            String sdkErrorMsgName2 = StringDecryptor.decrypt("");
                            values2.put(sdkErrorMsgName2, entity.loader.message);
                        }
                        String updateName = StringDecryptor.decrypt("");
                        values2.put(updateName, Long.valueOf(entity.getCacheDuration()));
                        String placementKeyName2 = StringDecryptor.decrypt("");
                        values2.put(placementKeyName2, entity.getPlacementKey());
                        String loaderValueName = StringDecryptor.decrypt("");
                        values2.put(loaderValueName, adSource.getCtaText());
                        String loaderPriorityName = StringDecryptor.decrypt("");
                        values2.put(loaderPriorityName, Integer.valueOf(adSource.getPriority()));
                        String timeoutName = StringDecryptor.decrypt("");
                        values2.put(timeoutName, Integer.valueOf(adSource.getMaxCount()));
                        String maxCountName = StringDecryptor.decrypt("");
                        values2.put(maxCountName, Long.valueOf(adSource.getCacheDuration()));
                        String loadTimeName2 = StringDecryptor.decrypt("");
                        values2.put(loadTimeName2, adSource.getAdType());
                        String cacheDurationName2 = StringDecryptor.decrypt("");
                        values2.put(cacheDurationName2, adSource.getAppId());
                        String timeoutValueName = StringDecryptor.decrypt("");
                        values2.put(timeoutValueName, adSource.getPackageName());
                        String priorityValueName = StringDecryptor.decrypt("");
                        // The URL lists are stored as JSON array strings, and readRow turns them
                        // back into lists with jsonArrayStr2List.
                        values2.put(priorityValueName, VarargsUtils.list2JsonArrayStr(adSource.getImpressionUrls()));
                        String priorityValueName2 = StringDecryptor.decrypt("");
                        values2.put(priorityValueName2, VarargsUtils.list2JsonArrayStr(adSource.getClickUrls()));
                        String picUrlName = StringDecryptor.decrypt("");
                        values2.put(picUrlName, VarargsUtils.list2JsonArrayStr(adSource.getDeeplinkUrls()));
                        String adApkInfoName = StringDecryptor.decrypt("");
                        values2.put(adApkInfoName, adSource.getSourceName());
                        String adInstallButtonName = StringDecryptor.decrypt("");
                        values2.put(adInstallButtonName, adSource.getCoverUrl());
                        String buzzTitleName = StringDecryptor.decrypt("");
                        values2.put(buzzTitleName, adSource.getDescription());
                        String siteIdName = StringDecryptor.decrypt("");
                        values2.put(siteIdName, adSource.getLandingUrl());
                        String applovinAdIdxName = StringDecryptor.decrypt("");
                        values2.put(applovinAdIdxName, adSource.getVideoUrl());
                        String ttIdName = StringDecryptor.decrypt("");
                        values2.put(ttIdName, adSource.getTraceId());
                        String zoneIdName = StringDecryptor.decrypt("");
                        // The units are stored as the single string that serializeUnits returns
                        // for this source.
                        values2.put(zoneIdName, adSource.serializeUnits());
                        String placementIdName = StringDecryptor.decrypt("");
                        values2.put(placementIdName, adSource.getBrandName());
                        String volumeName = StringDecryptor.decrypt("");
                        values2.put(volumeName, Integer.valueOf(adSource.getRetryCount()));
                        String scenarioName = StringDecryptor.decrypt("");
                        values2.put(scenarioName, Integer.valueOf(adSource.getSortOrder()));
                        String remarkName = StringDecryptor.decrypt("");
                        values2.put(remarkName, adSource.getRemark());
                        String extraName = StringDecryptor.decrypt("");
                        values2.put(extraName, adSource.getExtra());
                        result.add(values2);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Opens the writable database at most once and caches the handle in the field.
     */
    private SQLiteDatabase openDatabase() {
        if (this.database == null) {
            this.database = this.dbHelper.getWritableDatabase();
        }
        return this.database;
    }

    /**
     * Returns the cached handle and opens it lazily only if it is still null.
     */
    private SQLiteDatabase getDatabase() {
        if (this.database == null) {
            return openDatabase();
        }
        return this.database;
    }

    /**
     * Holds one key's data while load reads the cursor: the scalar fields come from the first row
     * seen for that key, and the AdSource2 items come from every row with that key.
     */
    private static class CacheRow {
        private List<AdSource2> items;
        long createdAt;
        long updatedAt;
        String label;
        String key;
        String sourceName;
        String sourceIcon;
        String extra;
        String extraSecond;

        /**
         * The item list starts empty, so addItem and mergeFrom can append without a null check.
         */
        CacheRow(String key) {
            this.key = key;
            this.items = new ArrayList();
        }

        void addItem(AdSource2 item) {
            this.items.add(item);
        }

        List<AdSource2> getItems() {
            return this.items;
        }

        /**
         * Only the items are taken from the other row and its scalar fields are dropped; a null
         * row, or one with no items, changes nothing.
         */
        void mergeFrom(CacheRow suppleEntity) {
            if (suppleEntity == null) {
                return;
            }
            List<AdSource2> items = suppleEntity.getItems();
            if (items != null && items.size() != 0) {
                this.items.addAll(items);
            }
        }

        /**
         * Builds the AdPlacement that load returns, copying the stored fields and regrouping the
         * collected sources into unit groups ordered by priority.
         */
        AdPlacement toEntry(String cloumn, String type) {
            AdPlacement rows = new AdPlacement(this.key);
            rows.setCacheDuration(this.updatedAt);
            rows.setLoadTime(this.createdAt);
            if (TextUtils.isEmpty(cloumn)) {
                cloumn = this.label;
            }
            rows.setPlacementKey(cloumn);
            // A ServiceException loader is attached unless sourceName equals a decrypted constant;
            // a null sourceName is not equal to it, so it still gets a loader.
            if (!StringDecryptor.decrypt("").equals(this.sourceName)) {
                rows.loader = new ServiceException(this.sourceName, this.sourceIcon);
            }
            rows.setType(type);
            rows.setTag(this.extra);
            rows.setSubTag(this.extraSecond);
            if (this.items != null && this.items.size() > 0) {
                // Group items by priority, then sort groups by priority and items by max count.
                Map<Integer, List<AdSource2>> prioriUnitsMap = new HashMap<>();
                // prioritys keeps each distinct priority once, in first-seen order, until it is
                // sorted below.
                List<Integer> prioritys = new ArrayList<>();
                Iterator<AdSource2> it = this.items.iterator();
                while (it.hasNext()) {
                    AdSource2 unit = it.next();
                    int priority = unit.getPriority();
                    List<AdSource2> units = prioriUnitsMap.get(Integer.valueOf(priority));
                    if (units == null) {
                        units = new ArrayList<>();
                        prioriUnitsMap.put(Integer.valueOf(priority), units);
                    }
                    if (!prioritys.contains(Integer.valueOf(priority))) {
                        prioritys.add(Integer.valueOf(priority));
                    }
                    units.add(unit);
                }
                // Sorts the priorities in ascending order; for example, first-seen priorities 3,
                // 1, 2 become 1, 2, 3, and unit groups are added in that order.
                Collections.sort(prioritys, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer o1, Integer o2) {
                        return o1.intValue() - o2.intValue();
                    }
                });
                // Within one priority, sources are sorted by ascending getMaxCount;
                // Collections.sort is stable, so equal counts keep the order in which the rows
                // were read.
                Comparator<AdSource2> timeoutComparator = new Comparator<AdSource2>() {
                    @Override
                    public int compare(AdSource2 o1, AdSource2 o2) {
                        return o1.getMaxCount() - o2.getMaxCount();
                    }
                };
                // Example: items with (priority, maxCount) values (2,5), (1,3), (2,1) produce the
                // group [(1,3)] first and then the group [(2,1), (2,5)].
                for (Integer pritityValue : prioritys) {
                    List<AdSource2> unitsWithSamePrioritys = prioriUnitsMap.get(pritityValue);
                    Collections.sort(unitsWithSamePrioritys, timeoutComparator);
                    rows.addUnitGroup(unitsWithSamePrioritys);
                }
            }
            // A CacheRow with no items gives a placement to which no unit groups were added.
            return rows;
        }
    }
}
