/*
 * Casts both arguments to JSONObject, so any other element type causes a ClassCastException.
 */
package com.startapp.sdk.adsbase.util;

import java.util.Comparator;

import org.json.JSONObject;

// orders JSON objects by the value stored under a key
public final class KeyComparator implements Comparator {

    private final String key;

    public KeyComparator(String key) {
        this.key = key;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public int compare(Object o1, Object o2) {
        JSONObject ad1 = (JSONObject) o1;
        JSONObject ad2 = (JSONObject) o2;
        // opt returns null for a missing key.
        Object value1 = ad1.opt(key);
        Object value2 = ad2.opt(key);
        if ((value1 instanceof Comparable) && (value2 instanceof Comparable)) {
            if (value1.getClass() == value2.getClass()) {
                // Comparable values of the same class use their natural order, such as strings
                // alphabetically and false before true.
                return ((Comparable) value1).compareTo(value2);
            } else if ((value1 instanceof Number) && (value2 instanceof Number)) {
                // Mixed number types are compared as doubles, so Integer 3 against Double 2.5
                // gives a positive result.
                return Double.compare(((Number) value1).doubleValue(), ((Number) value2).doubleValue());
            }
        }
        // otherwise compare by string value
        if (value1 == JSONObject.NULL) {
            value1 = null;
        }
        if (value2 == JSONObject.NULL) {
            value2 = null;
        }
        if ((value1 != null) && (value2 != null)) {
            // Other mixed types fall back to comparing their text, so String "10" sorts before
            // Integer 9.
            return value1.toString().compareTo(value2.toString());
        } else if (value1 != null) {
            // A present value sorts after a missing one, which puts missing keys first in
            // ascending order.
            return 1;
        } else if (value2 != null) {
            return -1;
        } else {
            return 0;
        }
    }
}
