// Stand-in for the update SDK's dialog base: title and button text; a(operation) runs when the button is pressed.
package com.huawei.updatesdk.service.f;

import android.content.Context;

public abstract class a {
    protected final Context context;
    protected final String title;
    protected final CharSequence positiveText;

    public a(Context context, String title, CharSequence positiveText) {
        this.context = context;
        this.title = title;
        this.positiveText = positiveText;
    }

    public abstract void a(b operation);

    /** What the dialog's button does. */
    public interface b {
        void a();
    }
}
