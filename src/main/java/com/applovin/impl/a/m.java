/*
 * Exposes a single public array of six constant strings for other code to read.
 */
package com.applovin.impl.a;

import quanodor.StringDecryptor;

public class m {
    public static final String[] a = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
}
