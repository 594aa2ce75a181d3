/*
 * EditText whose default movement method is a new BaseMovementMethod, with convenience
 * constructors that all end in the (context, attrs) constructor.
 */
package com.ellevan.edit.widget;

import android.content.Context;
import android.text.method.BaseMovementMethod;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.widget.EditText;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class StoryEditText extends EditText {
    @Override
    protected MovementMethod getDefaultMovementMethod() {
        // A new instance is returned on each call rather than a shared one.
        return (MovementMethod)(new BaseMovementMethod());
    }

    public StoryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Throws when context is null, but only after the superclass constructor has already run.
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
    }

    // Bit 2 of defaultsMask leaves attrs at its default (null).
    public StoryEditText(Context context, AttributeSet attrs, int defaultsMask, Object marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet)null : attrs);
    }

    public StoryEditText(Context context) {
        // Mask 2 makes the four-argument constructor drop attrs, so this becomes this(context,
        // null).
        this(context, (AttributeSet)null, 2, (Object)null);
    }
}
