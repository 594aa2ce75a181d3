/*
 * Starts StoryEditCompleteActivity with the template id, progress and file path as intent extras,
 * after a Kotlin non-null check on the context.
 */
package com.ellevan.activity;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class StoryEditCompleteLauncher {
    public static final void start(Context context, long templateId, float progress, String filePath) {
        Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, StoryEditCompleteActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), templateId);
        intent.putExtra(StringDecryptor.decrypt(""), progress);
        intent.putExtra(StringDecryptor.decrypt(""), filePath);
        context.startActivity(intent);
    }
    /**
     * The tag string is decrypted once, when the class loads.
     */
    private static final String TAG =  StringDecryptor.decrypt("");
}
