/*
 * Holds a count and a text label. getCount exposes the count; toString includes count and label
 * only when the debug flag is set, and otherwise returns Object's default text.
 */
package com.belsaren.quanodor.ugc.bean;

import quanodor.StringDecryptor;

public final class Badge {
    private int count;

    private String label;

    private boolean debug = false;

    public Badge(int count, String label) {
        this.count = count;
        this.label = label;
    }

    public final int getCount() {
        return this.count;
    }

    @Override
    public String toString() {
        if (this.debug) {

            return StringDecryptor.decrypt("") + count + StringDecryptor.decrypt("") + label + StringDecryptor.decrypt("")
            + StringDecryptor.decrypt("") + super.toString() + StringDecryptor.decrypt("")
            + StringDecryptor.decrypt("");
        } else {
            return super.toString();
        }
    }

}
