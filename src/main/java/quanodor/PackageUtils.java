/*
 * Caches facts about the app's own package in static fields, and offers uncached queries and an
 * APK install helper for any package. The own-package getters return a cached value when set and
 * otherwise call refreshPackageInfo. That method copies the version and install times and, when
 * the APK digest or signature hash is missing, starts a background thread at most once every
 * twenty minutes to compute them. getApkDigest and getSignatureHash compute their value directly,
 * then pass their PackageInfo to refreshPackageInfo. Queries for other packages return -1 or null
 * on failure.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import java.io.File;
import java.security.MessageDigest;

public class PackageUtils {

    /**
     * Stays 0 until loaded; getVersionCode treats any value not above zero as unloaded.
     */
    private static int versionCode;
    /**
     * -1 marks not yet loaded; the getter refreshes only while the value is negative.
     */
    private static long firstInstallTime = -1;
    private static long lastUpdateTime = -1;
    private static String apkDigest;
    private static String signatureHash;
    private static String installerPackage;
    private static int targetSdkVersion = -1;
    /**
     * Millisecond time of the last background hash launch. Its initial 0 lets the first check
     * start a thread.
     */
    private static long lastRefreshTime;


    private static synchronized void refreshPackageInfo(Context context, final PackageInfo packageInfo) {
        try {
            PackageInfo info;
            // With null, the info is fetched with flags 0, which does not request signatures.
            if (packageInfo == null) {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } else {
                info = packageInfo;
            }
            versionCode = info.versionCode;
            firstInstallTime = info.firstInstallTime;
            lastUpdateTime = info.lastUpdateTime;
            if (apkDigest == null || signatureHash == null) {
                long interval = (System.currentTimeMillis() - lastRefreshTime);
                // Launches when at least 1,200,000 ms have passed or the clock went backwards.
                // Example: last launch at 1,000,000 and now 1,500,000 gives an interval of
                // 500,000, so it is skipped; now 2,300,000 gives 1,300,000, so it launches.
                if (!(interval < 20 * 60 * 1000) || interval < 0) {
                    // The timestamp is set before the thread starts, so other callers within the
                    // window do not start a second one.
                    lastRefreshTime = System.currentTimeMillis();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                            if (info == null) {
                                return;
                            }
                            // Each field is checked again on the thread, because another path may
                            // have filled it since the launch.
                            if (signatureHash == null && info.signatures != null) {
                                signatureHash = hashSignatures(info.signatures);
                            }
                            if (apkDigest == null) {
                                if (info.applicationInfo != null) {
                                    File file = new File(info.applicationInfo.publicSourceDir);
                                    // Digests the installed APK at publicSourceDir with an
                                    // algorithm whose name is decrypted at runtime.
                                    apkDigest = HashHex.hashToHex(Digests.digestFile(StringDecryptor.decrypt(""),file));
                                }
                            }
                        }
                    }).start();
                }
            }
        } catch (Exception e) {
        }
    }

    public static int getVersionCode(Context context) {
        // A stored versionCode of 0 counts as unloaded, so such a package triggers a refresh on
        // every call.
        if (versionCode > 0) {
            return versionCode;
        }
        refreshPackageInfo(context, null);
        return versionCode;
    }

    public static long getFirstInstallTime(Context context) {
        if (firstInstallTime >= 0) {
            return firstInstallTime;
        }
        refreshPackageInfo(context, null);
        return firstInstallTime;
    }

    public static long getLastUpdateTime(Context context) {
        if (lastUpdateTime >= 0) {
            return lastUpdateTime;
        }
        refreshPackageInfo(context, null);
        return lastUpdateTime;
    }

    public static String getInstallerPackageName2(Context context) {
        if (installerPackage == null) {
            // Only a non-null result stays cached; a null result means a new lookup next time.
            installerPackage = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        }
        return installerPackage;
    }

    public static String getApkDigest(Context context) {
        if (apkDigest == null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (info != null) {
                    File file = new File(info.applicationInfo.publicSourceDir);
                    apkDigest = HashHex.hashToHex(Digests.digestFile(StringDecryptor.decrypt(""),file));
                    refreshPackageInfo(context, info);
                }
            } catch (Exception e) {
            }
        }
        return apkDigest;
    }

    public static String getSignatureHash(Context context) {
        if (signatureHash == null) {
            try {
                // GET_SIGNATURES is needed so the signatures array is filled.
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                if (info != null && info.signatures != null) {
                    signatureHash = hashSignatures(info.signatures);
                    // Passing the fetched info avoids a second PackageManager call and also
                    // updates the version and install-time fields.
                    refreshPackageInfo(context, info);
                }
            } catch (Exception e) {
            }
        }
        return signatureHash;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        // Any lookup failure, including an unknown name, reads as not installed.
        return info != null;
    }

    public static int getVersionCodeOf(Context context, String packageName) {
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    public static long getFirstInstallTimeOf(Context context, String packageName) {
        return getFirstInstallTimeFromManager(context.getPackageManager(), packageName);
    }

    public static PackageInfo getPackageInfo3(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = manager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        return packageInfo;
    }

    public static long getFirstInstallTimeFromManager(PackageManager packageManager, String packageName) {
        long time = -1;
        try {
            time = packageManager.getPackageInfo(packageName, 0).firstInstallTime;
        } catch (Exception e) {
        }
        return time;
    }

    public static long getLastUpdateTimeOf(Context context, String packageName) {
        long time = -1;
        try {
            time = context.getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime;
        } catch (Exception e) {
        }
        return time;
    }

    public static String getSignatureHashOf(Context context, String packageName) {
        String hash = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures != null) {
                hash = hashSignatures(info.signatures);
            }
        } catch (Exception e) {
        }
        return hash;
    }

    /**
     * Feeds each signature's bytes into one digest in array order, so the hash depends on both the
     * set and the order. The algorithm name is decrypted at runtime. Returns null if the digest
     * cannot be created.
     */
    public static String hashSignatures(Signature[] signatures) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            for (Signature signature : signatures) {
                digest.update(signature.toByteArray());
            }
            return HashHex.hashToHex(digest.digest());
        } catch (Exception e) {
        }
        return null;
    }

    public static final boolean installApk(Context context, File file) {
        Intent installIntent = new Intent(StringDecryptor.decrypt(""));
        // A content URI is used only when both the target SDK and the device are at 24 or above,
        // because those apps cannot share file URIs with other apps.
        if (PackageUtils.getTargetSdkVersion(context) >= 24 && Build.VERSION.SDK_INT >= 24) {
            // setFlags replaces all flags, so on this path the intent carries only the read grant,
            // not FLAG_ACTIVITY_NEW_TASK.
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                Uri contentUri = FileContentProvider.getUriForFile(context, context.getPackageName() + StringDecryptor.decrypt(""), file);
                installIntent.setDataAndType(contentUri, ConstantStrings.firstValue());
                // Started from the given context. If building the URI or starting fails, the catch
                // repeats the same steps once and returns false only if that also throws.
                context.startActivity(installIntent);
                return true;
            }catch (Exception e){
                try {
                    Uri contentUri = FileContentProvider.getUriForFile(context, context.getPackageName() + StringDecryptor.decrypt(""), file);
                    installIntent.setDataAndType(contentUri, ConstantStrings.firstValue());
                    context.startActivity(installIntent);
                    return true;
                }catch (Exception e1){
                    return false;
                }
            }
        } else {
            // The URI is a constant prefix joined to file.getPath(), paired with the same constant
            // type as the content path.
            installIntent.setDataAndType(Uri.parse(ConstantStrings.secondValue() + file.getPath()), ConstantStrings.firstValue());
            // NEW_TASK is set because the intent is started from the application context below.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.getApplicationContext().startActivity(installIntent);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean installApkFromPath(Context context, String path) {
        return installApk(context, new File(path));
    }

    public static int getTargetSdkVersion(Context context) {
        // -1 is the unloaded sentinel; the first call caches the target SDK from ApplicationInfo.
        if (PackageUtils.targetSdkVersion != -1) {
            return PackageUtils.targetSdkVersion;
        } else {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            PackageUtils.targetSdkVersion = applicationInfo.targetSdkVersion;
        }
        return PackageUtils.targetSdkVersion;
    }
}
