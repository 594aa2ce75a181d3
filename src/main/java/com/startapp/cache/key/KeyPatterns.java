package com.startapp.cache.key;

import java.util.regex.Pattern;

import quanodor.StringDecryptor;

/**
 * Compiles the key pattern when the class is loaded
 *
 */
public final class KeyPatterns {

    static {
        Pattern.compile(StringDecryptor.decrypt("LA1I"));
    }

}
