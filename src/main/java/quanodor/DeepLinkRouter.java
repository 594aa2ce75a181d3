/*
 * Maps deep-link URIs to activities, using the route table read once at class load. Each route
 * gets its position in the table as an integer code. That code is both the UriMatcher code and the
 * key into routeActivities, which keeps the two aligned. resolveIntent turns a matching incoming
 * intent into an explicit one for the mapped activity and carries every query parameter along as a
 * string extra. DeepLinkUriHandler reaches the private buildUri through buildUriFor.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class DeepLinkRouter {
    public static final DeepLinkRouter instance = new DeepLinkRouter();
    private static final Map<Integer, Class<? extends Activity>> routeActivities
            = (Map) new LinkedHashMap<Integer, Class<? extends Activity>>();
    /**
     * -1 is the code match returns for any URI that fits no route.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);

    static {
        // Codes follow the route map's iteration order, so reordering the route table renumbers
        // every code.
        for (Iterator iterator = CollectionsKt.withIndex((Iterable) RouteTable.getRoutes().entrySet()).iterator(); iterator.hasNext();) {
            IndexedValue route = (IndexedValue) iterator.next();
            ((Map) routeActivities).put(route.getIndex(), ((Map.Entry) route.getValue()).getValue());
            uriMatcher.addURI(
                    StringDecryptor.decrypt(""),
                    (String) ((Map.Entry) route.getValue()).getKey(),
                    route.getIndex());
        }
    }

    private DeepLinkRouter() {}

    public static final Uri buildUriFor(DeepLinkRouter router, String path) {
        return router.buildUri(path);
    }

    /**
     * UriMatcher compares authority and path segments, not the scheme.
     */
    public final boolean matches(Uri uri) {
        return uriMatcher.match(uri) != -1;
    }

    public final Intent resolveIntent(Context context, Intent intent) {
        Uri uri = intent.getData();
        String str = uri != null ? uri.toString() : null;
        // A missing, empty or whitespace-only data URI gives null and leaves the intent unchanged.
        if ((str == null || StringsKt.isBlank((CharSequence) str)) ? true : false) {
            return null;
        }
        int matched = uriMatcher.match(uri);
        if (matched == -1) {
            return null;
        }
        // The explicit target replaces whatever component the intent named before.
        intent.setClass(context, MapsKt.getValue(routeActivities, Integer.valueOf(matched)));
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        // For a repeated name getQueryParameter yields the first value, e.g. ?id=7&id=9 puts id as
        // "7".
        for (String name : queryParameterNames) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        return intent;
    }

    /**
     * Returns a new handler on each call; the handler keeps no state of its own.
     */
    public final UriHandler getUriHandler() {
        return (UriHandler) new DeepLinkUriHandler();
    }

    private final Uri buildUri(String path) {
        Uri uri = new Uri.Builder().scheme(StringDecryptor.decrypt(""))
                .authority(StringDecryptor.decrypt(""))
                .path(path)
                .build();
        return uri;
    }
}
