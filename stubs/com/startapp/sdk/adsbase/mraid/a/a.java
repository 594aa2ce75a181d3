// Stand-in for a StartApp SDK internal that the app's AdHelper (and the SDK copy) call: small working replacement.
package com.startapp.sdk.adsbase.mraid.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;

/** Which MRAID features the device supports: sms, tel, calendar, store picture, inline video. */
public class a {
    private final Context context;

    public a(Context context) {
        this.context = context.getApplicationContext();
    }

    private boolean canHandle(Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public boolean a() {
        return canHandle(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:")));
    }

    public boolean b() {
        return canHandle(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:")));
    }

    public boolean c() {
        return canHandle(new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event"));
    }

    public boolean d() {
        return context.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean e() {
        return true;
    }
}
