/*
 * Holds one query parameter, made of a name with either a single value or a set of values, as
 * built by QueryParams.
 */
package com.startapp.sdk.adsbase.util;

import java.util.Set;

import quanodor.StringDecryptor;

public final class Param {

    private String name;
    private String value;
    /**
     * When value is set, QueryParams.toString ignores this set.
     */
    private Set<String> values;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final Set<String> getValues() {
        return values;
    }

    public final void setValues(Set<String> values) {
        this.values = values;
    }

    @Override
    public final String toString() {
        // Debug text that joins the name, value and values with fixed separator strings; a null
        // field prints as null.
        return StringDecryptor.decrypt("") + name + StringDecryptor.decrypt("") + value + StringDecryptor.decrypt("") + values + StringDecryptor.decrypt("");
    }

}
