/*
 * Adds ad-network fields to a report bundle just before it is sent, keyed by the event name. Flag
 * 5 looks up the controller cached in AdCache2 under that name and picks an AdInfoExtractor
 * subclass by the controller's adapter class name. It instantiates that subclass reflectively,
 * stores the extracted AdReportFields in a static registry and writes five fields into the bundle.
 * Any other flag copies two fields from an existing registry entry. Flag 15 keeps the entry, and
 * other flags remove it.
 */
package quanodor;

import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ConcurrentHashMap;

public class EventBundleHelper {


    /**
     * Filled by the flag-5 path and read or emptied by handleReport. ConcurrentHashMap allows
     * these calls to come from different threads.
     */
    private static final ConcurrentHashMap<String, AdReportFields> registry = new ConcurrentHashMap<>();


    /**
     * A null or empty name, or a null bundle, does nothing.
     */
    public static void dispatch(String t, Bundle b, int flag) {
        if (TextUtils.isEmpty(t) || b == null) {
            return;
        }

        if (flag == 5) {
            handleReport5(t, b);
        } else {
            handleReport(t, b, flag);
        }
    }

    private static void handleReport5(String a, Bundle b) {
        // With no live controller cached under this name, nothing is registered or written.
        AbstractAdController adInstance = AdCache2.get(a);
        if (adInstance == null) {
            return;
        }
        AdReportFields adReportFields = createEvent(b, adInstance.getData(), adInstance.adapterClassName);
        if (adReportFields != null) {
            // A failed extraction leaves any earlier entry for the name in place. fillBundle then
            // returns without writing.
            registry.put(a, adReportFields);
        }
        fillBundle(b, adReportFields);
    }


    public static AdReportFields createEvent(Bundle bundle, Object data, String className) {
        // className is dereferenced with isEmpty, so a null className throws NullPointerException
        // instead of returning null.
        if (data == null || bundle == null || className.isEmpty()) {
            return null;
        }

        // An adapter class with no registered extractor gives a null class, and newEventInstance
        // turns that into null.
        Class<? extends AdInfoExtractor> infoClazz = AdInfoExtractor.classRegistry.get(className);
        final AdInfoExtractor e = newEventInstance(infoClazz);
        if (e == null) {
            return null;
        }
        // Any Throwable from the extractor is swallowed and reported as null.
        try {
            return e.extract(bundle, data);
        } catch (Throwable igr) {
        }
        return null;
    }

    private static void fillBundle(Bundle bundle, AdReportFields adReportFields) {
        if (bundle == null || adReportFields == null) {
            return;
        }

        bundle.putString(StringDecryptor.decrypt(""), adReportFields.adId);
        bundle.putString(StringDecryptor.decrypt(""), adReportFields.network);
        bundle.putString(StringDecryptor.decrypt(""), adReportFields.adType);
        bundle.putString(StringDecryptor.decrypt(""), adReportFields.placement);
        // An empty extra is replaced by a default string from StringDecryptor, so this key is
        // always written.
        bundle.putString(StringDecryptor.decrypt(""), TextUtils.isEmpty(adReportFields.extra) ? StringDecryptor.decrypt("") : adReportFields.extra);
    }

    private static void fillBundleBasic(Bundle bundle, AdReportFields adReportFields) {
        if (bundle == null || adReportFields == null) {
            return;
        }

        bundle.putString(StringDecryptor.decrypt(""), adReportFields.adId);
        bundle.putString(StringDecryptor.decrypt(""), adReportFields.network);
    }

    private static void handleReport(String a, Bundle b, int flag) {
        // With no registry entry for the name, the bundle is left unchanged.
        if (registry.containsKey(a)) {

            // flag 15 keeps the entry, any other flag consumes it
            AdReportFields ene = null;
            if (flag == 15) {
                ene = registry.get(a);
            } else {
                ene = registry.remove(a);
            }

            fillBundleBasic(b, ene);
        }
    }


    /**
     * Returns null for a null class, or when construction throws any Exception.
     */
    private static AdInfoExtractor newEventInstance(Class<? extends AdInfoExtractor> clazz) {
        if (clazz == null) {
            return null;
        }
        AdInfoExtractor event = null;
        try {
            event = instantiate(clazz);
        } catch (Exception igr) {
        }
        return event;
    }

    private static <T> T instantiate(Class<T> clazz) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Preconditions4.checkNotNull(clazz);
        Constructor<T> declaredConstructor = clazz.getDeclaredConstructor();
        // setAccessible lets a private no-argument constructor be used. A class without a
        // no-argument constructor throws NoSuchMethodException, which newEventInstance swallows.
        declaredConstructor.setAccessible(true);
        return declaredConstructor.newInstance();
    }


}
