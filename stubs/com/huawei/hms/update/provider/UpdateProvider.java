// Stand-in for the HMS update kit's file provider: a downloaded package lives in the app's external cache.
package com.huawei.hms.update.provider;

import android.content.Context;

import java.io.File;

public class UpdateProvider {
    public static File getLocalFile(Context context, String name) {
        File dir = context.getExternalCacheDir();
        return dir == null ? null : new File(dir, name);
    }
}
