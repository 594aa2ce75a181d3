/*
 * Parses JSON configuration text into the inherited fields. c fills the list b with country
 * groups. a(String) resets the model a, sets its version and, through the private a(JSONArray),
 * adds one service config per new service name. b(String) adds further services to the same model.
 * The set e_3 records names already taken, so a service name seen in an earlier call or earlier in
 * the same array is skipped. The public parse methods return 0 on success and -1 on a JSON error
 * or a required array that is missing or empty, while a(JSONArray, JSONObject) returns an empty
 * list instead.
 */
package com.huawei.hms.framework.network.grs.local;

import android.content.Context;

import com.huawei.hms.framework.common.Logger;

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

/**
 * json config parser
 *
 */
public class d extends a {
    public d(Context context) {
        // d is set only when the inherited a(String, Context) returns 0; on any other result it
        // keeps the value the superclass gave it.
        if (a(StringDecryptor.decrypt(""), context) == 0) {
            d = true;
        }
    }

    @Override
    public int c(String countryGroupsContent) {
        // b is replaced before parsing, so a failed parse leaves only the groups added before the
        // failure, not the previous list.
        b = new ArrayList<>(16);
        try {
            JSONObject jsonObj = new JSONObject(countryGroupsContent);
            JSONArray groups = null;
            // When neither the first key nor the fallback key is present, the error is logged and
            // groups stays null, which makes the call return -1.
            if (jsonObj.has(StringDecryptor.decrypt(""))) {
                groups = jsonObj.getJSONArray(StringDecryptor.decrypt(""));
            } else if (!jsonObj.has(StringDecryptor.decrypt(""))) {
                Logger.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else {
                groups = jsonObj.getJSONArray(StringDecryptor.decrypt(""));
            }
            if (groups == null) {
                return -1;
            }
            // An empty group array counts as success and leaves b empty.
            if (groups.length() == 0) {
                return 0;
            }

            for (int i = 0; i < groups.length(); ++i) {
                JSONObject item = groups.getJSONObject(i);
                com.huawei.hms.framework.network.grs.local.model.b countryGroup =
                        new com.huawei.hms.framework.network.grs.local.model.b();
                // Each group needs all three string fields; a missing one makes getString throw,
                // and the catch returns -1.
                countryGroup.a(item.getString(StringDecryptor.decrypt("")));
                countryGroup.b(item.getString(StringDecryptor.decrypt("")));
                countryGroup.c(item.getString(StringDecryptor.decrypt("")));

                JSONArray countriesJs = null;
                if (item.has(StringDecryptor.decrypt(""))) {
                    countriesJs = item.getJSONArray(StringDecryptor.decrypt(""));
                } else if (!item.has(StringDecryptor.decrypt(""))) {
                    Logger.w(StringDecryptor.decrypt(""), StringDecryptor
                            .decrypt(""));
                } else {
                    countriesJs = item.getJSONArray(StringDecryptor.decrypt(""));
                }
                Set<String> countries = new HashSet<>(16);
                // A group without countries aborts with -1 and keeps in b only the groups before
                // it. For example, with three groups where the second has an empty country array,
                // b ends with one entry.
                if (countriesJs == null || countriesJs.length() == 0) {
                    return -1;
                }
                // Country codes go into a set, so a code repeated within a group is kept once.
                for (int j = 0; j < countriesJs.length(); ++j) {
                    countries.add((String) countriesJs.get(j));
                }
                countryGroup.a(countries);
                b.add(countryGroup);
            }
        } catch (JSONException ex) {
            Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ex);
            return -1;
        }
        return 0;
    }

    @Override
    public int b(String serviceInfoContent) {
        try {
            JSONObject content = new JSONObject(serviceInfoContent);
            // The services array is required: a missing key makes getJSONArray throw and the call
            // returns -1, but services registered by a(JSONArray) before the exception stay in the
            // model.
            JSONArray services = content.getJSONArray(StringDecryptor.decrypt(""));
            a(services);
        } catch (JSONException ex) {
            Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ex);
            return -1;
        }
        return 0;
    }

    /**
     * Turns each service object into a service config and stores it in the model a under its name,
     * creating a if it is null. JSON exceptions propagate to the caller, so services handled
     * before a malformed one remain registered.
     */
    private void a(JSONArray services) throws JSONException {
        if (services == null || services.length() == 0) {
            return;
        }
        for (int i = 0; i < services.length(); ++i) {
            JSONObject service = services.getJSONObject(i);
            com.huawei.hms.framework.network.grs.local.model.c_2 serviceConfig =
                    new com.huawei.hms.framework.network.grs.local.model.c_2();
            String serviceName = service.getString(StringDecryptor.decrypt(""));
            serviceConfig.a(serviceName);
            // The first occurrence of a name wins: a name already in e_3, from this array or an
            // earlier call, is skipped without touching the model.
            if (e_3.contains(serviceName)) {
                continue;
            } else {
                e_3.add(serviceName);
            }
            serviceConfig.c(service.getString(StringDecryptor.decrypt("")));

            JSONArray jsonEndpoints = service.getJSONArray(StringDecryptor.decrypt(""));
            for (int j = 0; j < jsonEndpoints.length(); ++j) {
                JSONObject jsonEndpointInfo = (JSONObject) jsonEndpoints.get(j);

                com.huawei.hms.framework.network.grs.local.model.d endpoint =
                        new com.huawei.hms.framework.network.grs.local.model.d();
                // The endpoint name keeps this default when neither of the two name keys is
                // present; either key opens the branch, but the name is read with a single key.
                String epName = StringDecryptor.decrypt("");
                if (jsonEndpointInfo.has(StringDecryptor.decrypt("")) || jsonEndpointInfo.has(StringDecryptor.decrypt(""))) {
                    epName = jsonEndpointInfo.getString(StringDecryptor.decrypt(""));
                } else {
                    Logger.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
                endpoint.a(epName);

                // The parameter object is required for every endpoint, and its entries are copied
                // as strings into a new map.
                JSONObject jsonParam = jsonEndpointInfo.getJSONObject(StringDecryptor.decrypt(""));
                HashMap<String, String> params = new HashMap<>(16);
                Iterator<String> keys = jsonParam.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, jsonParam.getString(key));
                }
                endpoint.a(params);
                serviceConfig.a(endpoint.a(), endpoint);
            }

            List<com.huawei.hms.framework.network.grs.local.model.b> countryGroups = null;
            // Country groups are parsed by a(JSONArray, JSONObject). When both keys are absent the
            // config receives null, while a malformed group list gives an empty list instead.
            if (service.has(StringDecryptor.decrypt("")) || service.has(StringDecryptor.decrypt(""))) {
                JSONArray countryGroupsJS = service.getJSONArray(StringDecryptor.decrypt(""));
                countryGroups = a(countryGroupsJS, null);
            } else {
                Logger.i(StringDecryptor.decrypt(""), StringDecryptor
                        .decrypt(""));
            }

            serviceConfig.a(countryGroups);
            if (a == null) {
                a = new com.huawei.hms.framework.network.grs.local.model.a();
            }
            a.a(serviceName, serviceConfig);
        }
    }

    /**
     * a is replaced before parsing, so a failed call leaves a partly filled model rather than the
     * previous one. Only the first element of the top-level array is read.
     */
    @Override
    public int a(String metadataContent) {
        a = new com.huawei.hms.framework.network.grs.local.model.a();
        try {
            JSONObject content = new JSONObject(metadataContent);
            JSONObject jsonObj = content.getJSONArray(StringDecryptor.decrypt("")).getJSONObject(0);
            String version = jsonObj.getString(StringDecryptor.decrypt(""));

            a.a(version);
            JSONArray appNamesJS = jsonObj.getJSONArray(StringDecryptor.decrypt(""));

            List<String> appNames = new ArrayList<>(16);

            // getJSONArray throws on a missing key, so this check returns -1 for an empty app name
            // array after the version has already been set.
            if (appNamesJS == null || appNamesJS.length() == 0) {
                return -1;
            }
            for (int i = 0; i < appNamesJS.length(); ++i) {
                appNames.add((String) appNamesJS.get(i));
            }
            // Service configs are optional here; when present they pass through the same
            // duplicate-name check as in b(String).
            if (jsonObj.has(StringDecryptor.decrypt(""))) {
                JSONArray serviceConfigs = jsonObj.getJSONArray(StringDecryptor.decrypt(""));
                a(serviceConfigs);
            }
            return 0;
        } catch (JSONException e) {
            Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            return -1;
        }
    }

    /**
     * Uses the same per-group rules as c but returns a list instead of filling b. Null or empty
     * input, any group without countries, or a JSON error each yield a new empty list.
     */
    public List<com.huawei.hms.framework.network.grs.local.model.b> a(JSONArray groups, JSONObject services) {
        if (groups == null || groups.length() == 0) {
            return new ArrayList<>();
        }
        try {
            List<com.huawei.hms.framework.network.grs.local.model.b> countryGroups = new ArrayList<>(16);

            for (int i = 0; i < groups.length(); ++i) {
                JSONObject item = groups.getJSONObject(i);
                com.huawei.hms.framework.network.grs.local.model.b countryGroup =
                        new com.huawei.hms.framework.network.grs.local.model.b();
                countryGroup.a(item.getString(StringDecryptor.decrypt("")));
                countryGroup.b(item.getString(StringDecryptor.decrypt("")));
                countryGroup.c(item.getString(StringDecryptor.decrypt("")));

                JSONArray countriesJs = null;
                if (item.has(StringDecryptor.decrypt(""))) {
                    countriesJs = item.getJSONArray(StringDecryptor.decrypt(""));
                } else if (!item.has(StringDecryptor.decrypt(""))) {
                    Logger.w(StringDecryptor.decrypt(""), StringDecryptor
                            .decrypt(""));
                } else {
                    countriesJs = item.getJSONArray(StringDecryptor.decrypt(""));
                }
                Set<String> countries = new HashSet<>(16);
                // For example, if the third of three groups has no countries, the two groups
                // already parsed are dropped and an empty list is returned.
                if (countriesJs == null || countriesJs.length() == 0) {
                    return new ArrayList<>();
                }
                for (int j = 0; j < countriesJs.length(); ++j) {
                    countries.add((String) countriesJs.get(j));
                }
                countryGroup.a(countries);
                countryGroups.add(countryGroup);
            }
            return countryGroups;
        } catch (JSONException ex) {
            Logger.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ex);
            return new ArrayList<>();
        }
    }
}
