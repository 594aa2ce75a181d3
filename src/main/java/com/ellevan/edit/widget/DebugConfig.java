/*
 * Holds a process-wide debug switch, fixed to false in the static initializer, and the log tag
 * that StoryTextView passes to Log.d when the switch is on.
 */
package com.ellevan.edit.widget;

import quanodor.StringDecryptor;

public final class DebugConfig {
    private static final boolean DEBUG;
    private static String LOG_TAG;

    static {
        DEBUG = false;
        LOG_TAG = StringDecryptor.decrypt("");
        LOG_TAG = StringDecryptor.decrypt("");
    }

    public static final boolean isDebug() {
        return DEBUG;
    }
    public static final String getLogTag() {
        return LOG_TAG;
    }
}
