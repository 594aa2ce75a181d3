// Stand-in for a StartApp SDK internal (installed-apps sketch): how a provider writes the encoded sketch into a key (here: unchanged).
package com.startapp.cache.core.encoding;

public class ValueEncoder {
    public String encode(String value) {
        return value;
    }
}
