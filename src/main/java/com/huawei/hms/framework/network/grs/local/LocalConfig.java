/*
 * Holds the parsed local routing data and answers lookups from it. loadLocalFiles drives the
 * subclass parse methods over a named asset and then over root assets whose names match a pattern.
 * updateCountryMap fills the shared country-to-group map from the loaded groups and the caller's
 * countries. getServiceItems then maps a service plus request info to an endpoint's address map,
 * and getServiceValue picks one address from that map.
 */
package com.huawei.hms.framework.network.grs.local;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.local.model.ConfigCollection;
import com.huawei.hms.framework.network.grs.local.model.CountryGroup;
import com.huawei.hms.framework.network.grs.local.model.EndpointInfo;
import com.huawei.hms.framework.network.grs.local.model.GrsServiceConfig;
import com.huawei.hms.framework.network.grs.util.AssetReader;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import quanodor.StringDecryptor;

public abstract class LocalConfig {
    /**
     * Filled only by updateCountryMap and never cleared, so entries from earlier calls remain.
     * getServiceItems reads it for services without their own country groups.
     */
    protected Map<String, String> countryToGroup = new ConcurrentHashMap<>(16);

    protected List<CountryGroup> countryGroups;

    protected ConfigCollection config;

    protected boolean available = false;

    /**
     * Shared across all assets, so the first asset that defines a service name wins.
     */
    protected Set<String> seenServices = new HashSet<>(16);

    public abstract int parseMetadata(String str);

    public abstract int parseServices(String str);

    public abstract int parseCountryGroups(String str);

    /**
     * Builds a per-call map seeded with one fixed entry, then maps each of the issue, registration
     * and service countries to the id of a group containing it. A later group overwrites an
     * earlier one: with groups A {CN} and B {CN, DE} and issue country CN, CN maps to B.
     */
    private Map<String, String> mapCountriesToGroup(List<CountryGroup> countryGroups, GrsBaseInfo grsBaseInfo) {
        Map<String, String> map = new ConcurrentHashMap<>(16);
        map.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        for (CountryGroup countryGroup : countryGroups) {
            if (countryGroup.getCountries().contains(grsBaseInfo.getIssueCountry())) {
                map.put(grsBaseInfo.getIssueCountry(), countryGroup.getId());
            }
            if (countryGroup.getCountries().contains(grsBaseInfo.getRegCountry())) {
                map.put(grsBaseInfo.getRegCountry(), countryGroup.getId());
            }
            if (countryGroup.getCountries().contains(grsBaseInfo.getSerCountry())) {
                map.put(grsBaseInfo.getSerCountry(), countryGroup.getId());
            }
        }
        return map;
    }

    // Parses country groups, metadata and services in turn, returning the first non-zero result.
    private int parseAnyFormat(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        int parseCountryGroups = parseCountryGroups(str);
        if (parseCountryGroups != 0) {
            return parseCountryGroups;
        }
        int parseMetadata = parseMetadata(str);
        if (parseMetadata != 0) {
            return parseMetadata;
        }
        return parseServices(str);
    }

    // Country groups are only read here when none were loaded before.
    private int parseCountryless(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        if (this.countryGroups == null || this.countryGroups.isEmpty()) {
            int parseCountryGroups = parseCountryGroups(str);
            if (parseCountryGroups != 0) {
                return parseCountryGroups;
            }
        }
        return parseServices(str);
    }

    /**
     * Returns 0 if the named asset or any matching asset parsed with result 0, otherwise -1. A
     * failure in one file does not stop the others, and partial results from a failed file remain
     * stored.
     */
    int loadLocalFiles(String str, Context context) {
        int i = -1;
        if (parseAnyFormat(AssetReader.readAsset(str, context)) == 0) {
            Logger.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            i = 0;
        }
        AssetManager assets = context.getAssets();
        try {
            // Lists the root of the asset tree. An IOException is only logged and keeps the result
            // reached from the named asset.
            String[] list = assets.list("");
            if (list != null && list.length > 0) {
                for (String fileName : list) {
                    if (Pattern.matches(StringDecryptor.decrypt(""), fileName)
                            && parseCountryless(AssetReader.readAsset(fileName, context)) == 0) {
                        Logger.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        i = 0;
                    }
                }
            }
        } catch (IOException e) {
            Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return i;
    }

    public ConfigCollection getConfig() {
        return this.config;
    }

    /**
     * Returns null when getServiceItems does, and also when the service has no address under the
     * given key.
     */
    public String getServiceValue(GrsBaseInfo grsBaseInfo, String str, String str2) {
        Map<String, String> serviceItems = getServiceItems(grsBaseInfo, str);
        if (serviceItems == null) {
            Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), str);
            return null;
        }
        return serviceItems.get(str2);
    }

    public Map<String, String> getServiceItems(GrsBaseInfo grsBaseInfo, String str) {
        if (!this.available) {
            return null;
        }
        // The result of e.a for the service's route policy becomes the country key. A null result
        // ends the lookup with null.
        GrsServiceConfig serviceConfig = this.config.getService(str);
        if (serviceConfig == null) {
            Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), str);
            return null;
        }
        String resolveCountry = e.a(serviceConfig.getRoutePolicy(), grsBaseInfo);
        if (resolveCountry == null) {
            Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), serviceConfig.getRoutePolicy());
            return null;
        }
        List<CountryGroup> serviceGroups = serviceConfig.getCountryGroups();
        // Uses the service's own groups through a freshly built map when it has any, and the
        // shared countryToGroup map otherwise. The group id found for the country then selects the
        // endpoint.
        EndpointInfo endpoint = serviceConfig.getEndpoint((serviceGroups == null || serviceGroups.size() == 0 ? this.countryToGroup : mapCountriesToGroup(serviceGroups, grsBaseInfo)).get(resolveCountry));
        return endpoint == null ? null : endpoint.getAddresses();
    }

    /**
     * Returns false, leaving the map unchanged, when no country groups were loaded. Otherwise it
     * adds the same kind of entries as mapCountriesToGroup, but to the shared map.
     */
    public boolean updateCountryMap(GrsBaseInfo grsBaseInfo) {
        if (this.countryGroups == null || this.countryGroups.isEmpty()) {
            return false;
        }
        this.countryToGroup.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        for (CountryGroup countryGroup : this.countryGroups) {
            if (countryGroup.getCountries().contains(grsBaseInfo.getIssueCountry())) {
                this.countryToGroup.put(grsBaseInfo.getIssueCountry(), countryGroup.getId());
            }
            if (countryGroup.getCountries().contains(grsBaseInfo.getRegCountry())) {
                this.countryToGroup.put(grsBaseInfo.getRegCountry(), countryGroup.getId());
            }
            if (countryGroup.getCountries().contains(grsBaseInfo.getSerCountry())) {
                this.countryToGroup.put(grsBaseInfo.getSerCountry(), countryGroup.getId());
            }
        }
        return true;
    }

    public boolean isAvailable() {
        return this.available;
    }
}
