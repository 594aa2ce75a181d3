/*
 * Holds a set of optional values filled through one-letter setters and three lazily created lists,
 * and d() checks whether the required ones are present. A static parser turns a loosely typed map
 * into an event object. It reads a numeric type and a config value from the map and picks the
 * result by type: 1 needs a number, 2 a list of category names, and 3 a map with a string label
 * and optional arguments. Input of the wrong shape at any step falls through to a plain e. The
 * setters and list getters share no state with the parser.
 */
package com.startapp.sdk.f.a;

import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quanodor.StringDecryptor;

public final class f {

    /**
     * Setters are shifted one letter against these fields: a(String) sets a, a(Integer) sets b,
     * b(Integer) sets c, and so on up to f(Integer) setting g. After that, b(String) sets h,
     * g(Integer) sets i and c(String) sets k.
     */
    private String a;
    private Integer b;
    private Integer c;
    private Integer d;
    private Integer e;
    private Integer f;
    private Integer g;
    private String h;
    private Integer i;
    /**
     * j, l and m start null and are created empty by a(), b() and c() the first time each is read.
     */
    private List<com.startapp.sdk.ads.video.vast.model.a.c_2> j;
    private String k;
    private List<String> l;
    private List<String> m;

    /**
     * Builds an event from its map form.
     * @param eventObj the raw object, expected to be a map
     * @return the parsed event, or a plain {@link e} when the input doesn't match
     */
    public static e a(Object eventObj) {
        if (!(eventObj instanceof Map)) {
            return new e();
        }

        Map<?, ?> wrapper = (Map<?, ?>) eventObj;
        // Both keys are looked up before the type is checked. A missing key gives null, which
        // fails every instanceof test below and ends at the default result.
        Object eventType = wrapper.get(StringDecryptor.decrypt(""));
        Object config = wrapper.get(StringDecryptor.decrypt(""));

        if (eventType instanceof Number) {
            // intValue truncates, so a type of 1.9 becomes 1 and 3.0 matches case 3; any other
            // value skips the switch entirely.
            final int numericType = ((Number) eventType).intValue();
            switch (numericType) {
                case 1:
                    // A config that is not a number breaks out to the default result; a numeric
                    // one is truncated too, so 30.7 gives 30.
                    if (config instanceof Number) {
                        a event = new a(((Number) config).intValue());
                        return event;
                    }
                    break;
                case 2:
                    if (config instanceof List) {
                        List<InfoEventCategory> categories = new LinkedList<>();
                        List<?> categoriesList = (List<?>) config;

                        for (Object category: categoriesList) {
                            if (category instanceof String) {
                                // Entries for which InfoEventCategory.a returns null are dropped,
                                // as are entries that are not strings; repeated names are kept in
                                // order.
                                InfoEventCategory categoryEnum = InfoEventCategory.a( (String) category);
                                if (categoryEnum != null) {
                                    categories.add(categoryEnum);
                                }
                            }
                        }

                        // Make sure list not empty after processing
                        if (categories.size() > 0) {
                            // For example, three names with one unknown give a two-category c_2,
                            // while all unknown names fall through to the default e.
                            c_2 event = new c_2(categories);
                            return event;
                        }
                    }
                    break;
                case 3:
                    if (config instanceof Map) {
                        // Get label and arguments
                        Map<?, ?> mapConfig = (Map<?, ?>) config;
                        // A label that is missing or not a string ends at the default, even when
                        // arguments are present.
                        Object eventLabel = mapConfig.get(StringDecryptor.decrypt(""));

                        if (eventLabel instanceof String) {
                            Object eventArguments = mapConfig.get(StringDecryptor.decrypt(""));
                            Map<String, String> params = new HashMap<>();

                            // Arguments that are missing or not a map are allowed and leave params
                            // empty.
                            if (eventArguments instanceof Map) {
                                Map<?, ?> eventArgumentsMap = (Map<?, ?>) eventArguments;
                                Set<?> entries = eventArgumentsMap.entrySet();

                                // Go over all entries, force String values
                                for (Object entryObj : entries) {
                                    Map.Entry<?, ?> entry = (Map.Entry<?, ?>) entryObj;
                                    Object key = entry.getKey();
                                    if (key instanceof String) {
                                        String strKey = (String) key;
                                        // String.valueOf turns each value into text, so 5 becomes
                                        // "5" and a null value becomes "null"; entries whose keys
                                        // are not strings are skipped.
                                        params.put(strKey, String.valueOf(entry.getValue()));
                                    }
                                }
                            }

                            b event = new b((String) eventLabel, params);
                            return event;
                        }
                    }
                    break;
            }
        }

        // Default
        return new e();
    }

    public final void a(String value) {
        this.a = value;
    }

    public final void a(Integer value) {
        this.b = value;
    }

    public final void b(Integer value) {
        this.c = value;
    }

    public final void c(Integer value) {
        this.d = value;
    }

    public final void d(Integer value) {
        this.e = value;
    }

    public final void e(Integer value) {
        this.f = value;
    }

    public final void f(Integer value) {
        this.g = value;
    }

    public final void b(String value) {
        this.h = value;
    }

    public final void g(Integer value) {
        this.i = value;
    }

    /**
     * Returns the same list on every call and creates it empty the first time, so changes to the
     * returned list change this object.
     */
    public final List<com.startapp.sdk.ads.video.vast.model.a.c_2> a() {
        if (this.j == null) {
            this.j = new ArrayList<>();
        }
        return this.j;
    }

    public final void c(String value) {
        this.k = value;
    }

    public final List<String> b() {
        if (this.l == null) {
            this.l = new ArrayList<>();
        }
        return this.l;
    }

    public final List<String> c() {
        if (this.m == null) {
            this.m = new ArrayList<>();
        }
        return this.m;
    }

    /**
     * Each null check comes before its comparison because unboxing a null Integer throws
     * NullPointerException. Even with c=360, b=640, d=1 and e=2, the result still depends on j,
     * and calling a() here creates j if it was null.
     */
    public final boolean d() {
        // All four values must be set and positive, and at least one item present
        if (this.c != null && this.b != null && this.c > 0 && this.b > 0
                && this.d != null && this.e != null && this.d > 0 && this.e > 0) {
            return !this.a().isEmpty();
        }
        return false;
    }

}
