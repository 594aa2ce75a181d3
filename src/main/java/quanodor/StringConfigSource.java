/*
 * Builds AdPlacements from plain delimited strings instead of JSON. buildConfigs handles one tag
 * and a map from key to config string, giving every placement the same load time. buildConfig
 * splits a value into groups with itemSeparator, and parseItems splits each group into items with
 * groupSeparator and each item into a type and id with fieldSeparator. The package for each type
 * comes from StringCache. loadConfigs returns nothing, so placements from this source come only
 * from buildConfigs.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import defPackage.StringCache;

public class StringConfigSource extends ConfigStore3 {
    private static StringConfigSource instance;
    /**
     * The separators and the suffix are decoded once per instance and used by every parse.
     */
    private final String itemSeparator = StringDecryptor.decrypt("");
    private final String groupSeparator = StringDecryptor.decrypt("");
    private final String fieldSeparator = StringDecryptor.decrypt("");
    private final String suffix = StringDecryptor.decrypt("");
    protected static String defaultKey = "";
    private final String mode = StringDecryptor.decrypt("");

    public static StringConfigSource getInstance() {
        if (instance == null) {
            synchronized (StringConfigSource.class) {
                if (instance == null) {
                    instance = new StringConfigSource();
                }
            }
        }
        return instance;
    }

    private StringConfigSource() {
    }

    /**
     * Returns null for a null or empty map. Keys whose placement cannot be built are left out of
     * the result.
     */
    public Map<String, AdPlacement> buildConfigs(Context context, String tag, Map<String, String> configs) {
        if (configs == null || configs.size() == 0) {
            return null;
        }
        Map<String, AdPlacement> AdPlacements = new HashMap<String, AdPlacement>();

        long loadTime = System.currentTimeMillis();
        Iterator<Entry<String, String>> iterator = configs.entrySet()
                .iterator();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            AdPlacement AdPlacement = this.buildConfig(context, key, tag, value, loadTime);
            if (AdPlacement == null) {
                continue;
            }
            AdPlacements.put(key, AdPlacement);
        }
        return AdPlacements;
    }

    private AdPlacement buildConfig(Context context, String key, String tag, String value, long loadTime) {
        // A placement is built only with a context, a key and a tag. Otherwise the entry is
        // skipped by buildConfigs.
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(tag)) {
            return null;
        }
        AdPlacement AdPlacement = new AdPlacement(key);
        AdPlacement.setPlacementKey(tag);
        AdPlacement.setType(this.suffix);
        // Every placement starts with an error on loader. The error stays when the value yields no
        // units.
        ServiceException loader = new ServiceException(StringDecryptor.decrypt(""));
        AdPlacement.loader = loader;

        String extra = StringDecryptor.decrypt("");
        String subTag = StringDecryptor.decrypt("");

        AdPlacement.setTag(extra);
        AdPlacement.setSubTag(subTag);
        if (TextUtils.isEmpty(value)) {
            return AdPlacement;
        }
        // Groups are numbered from 1 in string order. Empty groups still take a number and add an
        // empty list.
        String[] groups = value.split(this.itemSeparator);
        if (groups.length == 0) {
            return AdPlacement;
        }
        int groupPriority = 0;
        int unitsCount = 0;
        int groupCount = groups.length;
        for (int i = 0; i < groupCount; i++) {
            String group = groups[i];
            groupPriority++;
            List<AdSource2> list = this.parseItems(context, group, groupPriority, loadTime);
            unitsCount += list.size();
            AdPlacement.addUnitGroup(list);
        }
        // A single unit in any group is enough to clear the starting error.
        if (unitsCount > 0) {
            AdPlacement.loader = null;
        }
        return AdPlacement;
    }

    private List<AdSource2> parseItems(Context context, String group, int groupPriority, long loadTime) {
        List<AdSource2> result = new ArrayList<AdSource2>();

        if (TextUtils.isEmpty(group)) {
            return result;
        }
        String[] items = group.split(this.groupSeparator);
        if (items.length == 0) {
            return result;
        }
        int itemPriority = 0;
        int itemsCount = items.length;
        for (int index = 0; index < itemsCount; index++) {
            // Only groups 1 to 3 produce sources. A fourth or later group adds an empty list.
            if (groupPriority > 3) {
                break;
            }
            String item = items[index];
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            // An item must split into exactly two non-empty fields, a type and an id. Anything
            // else is skipped.
            String[] fields = item.split(this.fieldSeparator);
            if (fields.length != 2) {
                continue;
            }
            if (TextUtils.isEmpty(fields[0]) || TextUtils.isEmpty(fields[1])) {
                continue;
            }
            String adType = fields[0];
            // replaceAll treats the suffix as a regular expression and removes every match, not
            // just the trailing one.
            if (adType.endsWith(this.suffix)) {
                adType = adType.replaceAll(this.suffix, "");
            }
            // Types with no package name in StringCache are dropped.
            String adPackage = StringCache.get(context, adType);
            if (TextUtils.isEmpty(adPackage)) {
                continue;
            }
            AdSource2 stategy = new AdSource2();
            String prefix = adType.equalsIgnoreCase(this.mode) ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
            stategy.setTraceId(prefix);
            stategy.setPriority(groupPriority);
            // The position counter grows only for kept items, so items "x", "bad", "y" get
            // positions 1 and 2.
            ++itemPriority;
            stategy.setMaxCount(itemPriority);
            stategy.setLoadTime(loadTime);
            stategy.setPackageName(adPackage);
            // The app id wraps the raw id between two decoded strings. The same value is passed to
            // parseResponse with the package.
            String adKey = StringDecryptor.decrypt("") + fields[1] + StringDecryptor.decrypt("");
            stategy.setAppId(adKey);
            stategy.parseResponse(adPackage, adKey);
            // Sort order matches the group number, so sources in one group share a sort order.
            stategy.setSortOrder(groupPriority);
            result.add(stategy);
        }
        return result;
    }

    @Override
    public Map<String, AdPlacement> loadConfigs(Context context, String tag, String... keys) {
        // This source never loads configs by tag and key, and always returns null.
        return null;
    }
}
