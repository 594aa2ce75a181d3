// Stand-in for the maker's cloud storage library: one attribute (key and value) handed between the sync's parts.
package org.cloud.library.storage;

import java.io.Serializable;

public class SecureEntryParcel implements Serializable {
    public final String key;
    public final String value;

    public SecureEntryParcel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
