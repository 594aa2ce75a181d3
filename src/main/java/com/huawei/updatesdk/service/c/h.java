/*
 * Builds, on first use, a one-element array holding a directory path rooted on a storage volume,
 * then hands out copies of it. b(Context) gets the volume list through a StorageManager method
 * called by reflection. For each volume it reads a Boolean flag and a path string through the
 * methods found by b() and c(), and takes the first volume that passes the test. a(Context) then
 * joins that root with decrypted segments and the package name. The result is kept in a static
 * field.
 */
package com.huawei.updatesdk.service.c;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import quanodor.StringDecryptor;

public class h {

    /**
     * Set by the first call to a() and reused by every later call.
     */
    private static String[] a_10;

    public static String[] a() {
        if (a_10 == null) {
            a_10 = a(com.huawei.updatesdk.a.b.a.a.a().b());
        }
        // Hands out a clone, so a caller that changes the returned array does not change the
        // cached element.
        return a_10.clone();
    }

    private static String[] a(final Context ctx) {
        final String externalStoragePath = b(ctx);
        // The single element is made of the root from b(), two decrypted segments, the package
        // name and a last decrypted segment, all joined with File.separator.
        return new String[]{externalStoragePath + File.separator + StringDecryptor.decrypt("") + File.separator + StringDecryptor.decrypt("") + File.separator + ctx.getPackageName() + File.separator + StringDecryptor.decrypt("")};
    }

    private static String b(final Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService(StorageManager.class);
        // Starts as an empty array. If the reflective call fails, the loop below is skipped and
        // null is returned.
        StorageVolume[] volumes = new StorageVolume[0];
        Method methodGetVolumeList;
        try {
            methodGetVolumeList = StorageManager.class.getMethod(StringDecryptor.decrypt(""));
            methodGetVolumeList.setAccessible(true);
            // Any failure to find or invoke the method is caught and passed with the exception to
            // a.a, and volumes stays empty.
            volumes = (StorageVolume[]) methodGetVolumeList.invoke(storageManager);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            com.huawei.updatesdk.a.a.b.a.a.a.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
        if (volumes != null && volumes.length > 0) {
            // Both methods are looked up once, before the loop. Either may be null if its lookup
            // failed.
            Method isRemoveableMethod = b();
            Method getPathMethod = c();

            // The first volume that is not flagged and whose path lacks the excluded part is used
            for (StorageVolume volume : volumes) {
                // If a method is missing or its call throws, the flag stays false and the path
                // stays "", and the volume is still tested with these defaults.
                boolean isRemoveable = false;
                if (isRemoveableMethod != null) {
                    try {
                        isRemoveable = (Boolean) isRemoveableMethod.invoke(volume);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        com.huawei.updatesdk.a.a.b.a.a.a.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                    }
                }
                String path = "";
                if (getPathMethod != null) {
                    try {
                        path = (String) getPathMethod.invoke(volume);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        com.huawei.updatesdk.a.a.b.a.a.a.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                    }
                }
                if (!isRemoveable && !path.contains(StringDecryptor.decrypt(""))) {
                    return path;
                }
            }
        }
        // Reached when the list is empty or null, or when no volume passes the test.
        return null;
    }

    /**
     * Looks up a public no-argument StorageVolume method named by a decrypted constant. Any
     * Exception is caught, so it returns null on failure.
     */
    private static Method b() {
        Method method = null;
        try {
            method = StorageVolume.class.getMethod(StringDecryptor.decrypt(""));
            method.setAccessible(true);
        } catch (Exception e) {
            com.huawei.updatesdk.a.a.b.a.a.a.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
        return method;
    }

    /**
     * Same lookup pattern as b(), used here for the method that yields each volume's path string.
     */
    private static Method c() {
        Method method = null;
        try {
            method = StorageVolume.class.getMethod(StringDecryptor.decrypt(""));
            method.setAccessible(true);
        } catch (Exception e) {
            com.huawei.updatesdk.a.a.b.a.a.a.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
        }
        return method;
    }

}
