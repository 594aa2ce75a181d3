/*
 * Holds a fixed set of public string constants, grouped by a numeric tag (3, 4, 5, 7, 24) and a
 * setting suffix such as enable, strategy, show max num or request interval. Each value is set
 * once, when the class is initialized, by passing a literal to StringDecryptor.decrypt. The class
 * has no methods or instance state, so callers only read these fields.
 */
package com.belsaren.quanodor.free.pid;

import quanodor.StringDecryptor;

public final class PickUNID {

    /**
     * These fields are set by a method call rather than a literal, so they are not compile-time
     * constants: callers read them at run time, and the first read initializes the class. If any
     * decrypt call throws, that initialization fails and none of the fields can be read.
     */
    public static final String PICK_U_NAD_3_ENABLE = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_3_STRATEGY = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_3_SHOW_MAX_NUM = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_3_REQUEST_INTERVAL = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_4_ENABLE = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_4_STRATEGY = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_4_SHOW_MAX_NUM = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_4_REQUEST_INTERVAL = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_5_ENABLE = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_5_STRATEGY = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_5_SHOW_MAX_NUM = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_5_REQUEST_INTERVAL = StringDecryptor.decrypt("");
    /**
     * Only tags 5 and 7 have the gallery start line, gallery interval line and batch request size
     * keys.
     */
    public static final String PICK_U_NAD_5_GALLERY_START_LINE = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_5_GALLERY_INTERVAL_LINE = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_5_BATCH_REQUEST_SIZE = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_7_ENABLE = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_7_STRATEGY = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_7_SHOW_MAX_NUM = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_7_REQUEST_INTERVAL = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_7_GALLERY_START_LINE = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_7_GALLERY_INTERVAL_LINE = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_7_BATCH_REQUEST_SIZE = StringDecryptor.decrypt("");
    /**
     * Tag 24 has no break splash enable key.
     */
    public static final String PICK_U_NAD_3_BREAK_SPLASH_ENABLE = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_4_BREAK_SPLASH_ENABLE = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_5_BREAK_SPLASH_ENABLE = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_7_BREAK_SPLASH_ENABLE = StringDecryptor.decrypt("");
    /**
     * Tag 24 also has no strategy key.
     */
    public static final String PICK_U_NAD_24_ENABLE = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_24_SHOW_MAX_NUM = StringDecryptor.decrypt("");
    public static final String PICK_U_NAD_24_REQUEST_INTERVAL = StringDecryptor.decrypt("");

}
