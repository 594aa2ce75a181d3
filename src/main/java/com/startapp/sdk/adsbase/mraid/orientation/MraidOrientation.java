package com.startapp.sdk.adsbase.mraid.orientation;

import java.util.Arrays;
import java.util.List;

import quanodor.StringDecryptor;

/**
 * MRAID orientation
 */
public final class MraidOrientation {
    private static final List<String> values = Arrays.asList(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

    public int index;
    public boolean allowOffscreen;

    /**
     * Returns the index of the value
     *
     * @param value The value to get the index for
     * @return Index of the value, or default value if no index was found
     */
    public static int fromString(String value) {
        int index = values.indexOf(value);
        if (index != -1) {
            return index;
        }

        return DEFAULT_VALUE;
    }

    private static final int DEFAULT_VALUE = 2;

    public MraidOrientation(){
        allowOffscreen = true;
        index = DEFAULT_VALUE;
    }
}
