/*
 * Builds the local routing configuration by parsing JSON text into a ConfigCollection of
 * per-service settings plus a shared list of country groups. The constructor passes an asset name
 * to LocalConfig.loadLocalFiles, which feeds each asset's text through parseCountryGroups,
 * parseMetadata and parseServices. Those three methods fill the inherited config, countryGroups
 * and seenServices fields. The instance is marked available only when at least one asset parses
 * with result 0. The parse methods report success as 0 and failure as -1, and they log JSON errors
 * instead of throwing them.
 */
package com.huawei.hms.framework.network.grs.local;

import android.content.Context;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.local.model.ConfigCollection;
import com.huawei.hms.framework.network.grs.local.model.CountryGroup;
import com.huawei.hms.framework.network.grs.local.model.EndpointInfo;
import com.huawei.hms.framework.network.grs.local.model.GrsServiceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quanodor.StringDecryptor;

public class JsonLocalConfig extends LocalConfig {
    public JsonLocalConfig(Context context) {
        // loadLocalFiles returns 0 when either the named asset or any matching extra asset parses
        // fully. On any other result, available stays false and getServiceItems returns null for
        // every lookup.
        if (loadLocalFiles(StringDecryptor.decrypt(""), context) == 0) {
            this.available = true;
        }
    }

    @Override
    public int parseMetadata(String str) {
        // Each call replaces config, discarding services stored by an earlier parse. In
        // parseAnyFormat this runs before parseServices, so services from the same text land in
        // this new collection.
        this.config = new ConfigCollection();
        try {
            // In org.json, getJSONObject, getString, getLong and getJSONArray throw JSONException
            // on a missing key or a wrong type; the catch below turns that into -1.
            JSONObject root = new JSONObject(str);
            JSONObject metadata = root.getJSONObject(StringDecryptor.decrypt(""));
            String name = metadata.getString(StringDecryptor.decrypt(""));
            long timestamp = metadata.getLong(StringDecryptor.decrypt(""));
            JSONArray entries = metadata.getJSONArray(StringDecryptor.decrypt(""));
            this.config.setName(name);
            this.config.setTimestamp(timestamp);
            List entryNames = new ArrayList(16);
            // Name and timestamp are already stored on config when an empty entry array makes the
            // method return -1.
            if (entries == null || entries.length() == 0) {
                return -1;
            }
            for (int i = 0; i < entries.length(); i++) {
                entryNames.add((String) entries.get(i));
            }
            return 0;
        } catch (JSONException e) {
            Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            return -1;
        }
    }

    /**
     * Returns an empty list when the groups object is null or empty, when any JSON read fails, and
     * when any single group has no countries. The result is therefore either every group or none.
     */
    public List<CountryGroup> buildCountryGroups(JSONArray array, JSONObject groupsObject) {
        if (groupsObject == null || groupsObject.length() == 0) {
            return new ArrayList();
        }
        try {
            List<CountryGroup> groupList = new ArrayList(16);
            Iterator keys = groupsObject.keys();
            while (keys.hasNext()) {
                String groupId = (String) keys.next();
                CountryGroup countryGroup = new CountryGroup();
                countryGroup.setId(groupId);
                JSONObject groupObject = groupsObject.getJSONObject(groupId);
                countryGroup.setName(groupObject.getString(StringDecryptor.decrypt("")));
                countryGroup.setDescription(groupObject.getString(StringDecryptor.decrypt("")));
                JSONArray countries = null;
                // Countries come from the first of two alternative keys, with the second as a
                // fallback; when neither is present only a warning is logged and the
                // empty-countries check below applies.
                if (groupObject.has(StringDecryptor.decrypt(""))) {
                    countries = groupObject.getJSONArray(StringDecryptor.decrypt(""));
                } else if (groupObject.has(StringDecryptor.decrypt(""))) {
                    countries = groupObject.getJSONArray(StringDecryptor.decrypt(""));
                } else {
                    Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                Set hashSet = new HashSet(16);
                if (countries == null || countries.length() == 0) {
                    // Returning here discards groups already built for earlier keys, not just the
                    // faulty one.
                    return new ArrayList();
                }
                for (int i = 0; i < countries.length(); i++) {
                    hashSet.add((String) countries.get(i));
                }
                countryGroup.setCountries(hashSet);
                groupList.add(countryGroup);
            }
            return groupList;
        } catch (JSONException e) {
            Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            return new ArrayList();
        }
    }

    @Override
    public int parseServices(String str) {
        try {
            // A text without the services object throws here, and the method reports -1 without
            // touching config.
            JSONObject servicesObject = new JSONObject(str).getJSONObject(StringDecryptor.decrypt(""));
            Iterator keys = servicesObject.keys();
            while (keys.hasNext()) {
                String serviceName = (String) keys.next();
                GrsServiceConfig serviceConfig = new GrsServiceConfig();
                serviceConfig.setName(serviceName);
                // Services already read from an earlier file are skipped.
                if (!this.seenServices.contains(serviceName)) {
                    // The name is marked as seen before its body is parsed. If the body then
                    // throws, the service stays absent, and a later asset defining the same name
                    // is still skipped.
                    this.seenServices.add(serviceName);
                    JSONObject serviceObject = servicesObject.getJSONObject(serviceName);
                    serviceConfig.setRoutePolicy(serviceObject.getString(StringDecryptor.decrypt("")));
                    JSONArray endpointArray = serviceObject.getJSONArray(StringDecryptor.decrypt(""));
                    for (int i = 0; i < endpointArray.length(); i++) {
                        // Each endpoint entry must be a JSON object. Its name is read from one of
                        // two alternative keys, and keeps the default constant when both are
                        // missing.
                        JSONObject endpointObject = (JSONObject) endpointArray.get(i);
                        EndpointInfo endpoint = new EndpointInfo();
                        String decrypt = StringDecryptor.decrypt("");
                        if (endpointObject.has(StringDecryptor.decrypt(""))) {
                            decrypt = endpointObject.getString(StringDecryptor.decrypt(""));
                        } else {
                            if (endpointObject.has(StringDecryptor.decrypt(""))) {
                                decrypt = endpointObject.getString(StringDecryptor.decrypt(""));
                            } else {
                                Logger.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            }
                        }
                        endpoint.setName(decrypt);
                        // Every address value is read as a string, and the pairs are copied into a
                        // new map owned by this endpoint.
                        JSONObject addressesObject = endpointObject.getJSONObject(StringDecryptor.decrypt(""));
                        HashMap<String, String> hashMap = new HashMap<>(16);
                        Iterator keys2 = addressesObject.keys();
                        while (keys2.hasNext()) {
                            String addressKey = (String) keys2.next();
                            hashMap.put(addressKey, addressesObject.getString(addressKey));
                        }
                        endpoint.setAddresses(hashMap);
                        // Endpoints are keyed by name. LocalConfig.getServiceItems looks them up
                        // with a country-group id, so an endpoint is reachable only when its name
                        // equals such an id.
                        serviceConfig.addEndpoint(endpoint.getName(), endpoint);
                    }
                    List<CountryGroup> buildCountryGroups;
                    JSONObject groupsObject;
                    // Per-service groups use the same two alternative keys as country groups. A
                    // null result here makes getServiceItems fall back to the shared
                    // countryToGroup map.
                    if (serviceObject.has(StringDecryptor.decrypt(""))) {
                        groupsObject = serviceObject.getJSONObject(StringDecryptor.decrypt(""));
                        buildCountryGroups = buildCountryGroups(null, groupsObject);
                    } else if (serviceObject.has(StringDecryptor.decrypt(""))) {
                        groupsObject = serviceObject.getJSONObject(StringDecryptor.decrypt(""));
                        buildCountryGroups = buildCountryGroups(null, groupsObject);
                    } else {
                        buildCountryGroups = null;
                        Logger.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    serviceConfig.setCountryGroups(buildCountryGroups);
                    // config is null here when parseMetadata has not run since construction, for
                    // example when the first asset reaches this method through parseCountryless.
                    if (this.config == null) {
                        this.config = new ConfigCollection();
                    }
                    // An exception on a later service leaves services added before it in config.
                    // The method still returns -1 in that case.
                    this.config.addService(serviceName, serviceConfig);
                }
            }
            // Also returns 0 when every service in the text was already seen and nothing was
            // added.
            return 0;
        } catch (JSONException e) {
            Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            return -1;
        }
    }

    @Override
    public int parseCountryGroups(String str) {
        // Each call starts a fresh list, so groups from any earlier parse are dropped.
        this.countryGroups = new ArrayList(16);
        try {
            JSONArray countries;
            JSONObject root = new JSONObject(str);
            // Uses the first alternative key if present, otherwise the second, otherwise null.
            JSONObject groupsObject = root.has(StringDecryptor.decrypt("")) ? root.getJSONObject(StringDecryptor.decrypt("")) : root.has(StringDecryptor.decrypt("")) ? root.getJSONObject(StringDecryptor.decrypt("")) : null;
            if (groupsObject == null) {
                Logger.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return -1;
            } else if (groupsObject.length() == 0) {
                // An empty groups object counts as success and leaves countryGroups empty.
                return 0;
            } else {
                Iterator keys = groupsObject.keys();
                while (keys.hasNext()) {
                    String groupId = (String) keys.next();
                    CountryGroup countryGroup = new CountryGroup();
                    countryGroup.setId(groupId);
                    JSONObject groupObject = groupsObject.getJSONObject(groupId);
                    countryGroup.setName(groupObject.getString(StringDecryptor.decrypt("")));
                    countryGroup.setDescription(groupObject.getString(StringDecryptor.decrypt("")));
                    if (groupObject.has(StringDecryptor.decrypt(""))) {
                        countries = groupObject.getJSONArray(StringDecryptor.decrypt(""));
                    } else {
                        if (groupObject.has(StringDecryptor.decrypt(""))) {
                            countries = groupObject.getJSONArray(StringDecryptor.decrypt(""));
                        } else {
                            countries = null;
                            Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }
                    }
                    Set hashSet = new HashSet(16);
                    if (countries == null || countries.length() == 0) {
                        // Groups added for earlier keys stay in countryGroups. Because the list is
                        // then non-empty, parseCountryless skips group parsing for later assets.
                        return -1;
                    }
                    for (int i = 0; i < countries.length(); i++) {
                        hashSet.add((String) countries.get(i));
                    }
                    countryGroup.setCountries(hashSet);
                    this.countryGroups.add(countryGroup);
                }
                return 0;
            }
        } catch (JSONException e) {
            Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            return -1;
        }
    }
}
