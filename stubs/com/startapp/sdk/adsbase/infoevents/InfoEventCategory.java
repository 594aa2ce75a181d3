// Stand-in for a StartApp SDK internal: the kinds of info events.
package com.startapp.sdk.adsbase.infoevents;

public enum InfoEventCategory {
    GENERAL, ERROR, EXCEPTION, CRASH, NETWORK_DIAGNOSTIC;

    /** The category of this name, or null. */
    public static InfoEventCategory a(String name) {
        for (InfoEventCategory category : values()) {
            if (category.name().equalsIgnoreCase(name)) {
                return category;
            }
        }
        return null;
    }
}
