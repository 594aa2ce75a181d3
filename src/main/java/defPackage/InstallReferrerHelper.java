/*
 * Reads the Play install referrer and decides whether to log it. start requires the library class
 * and a permission, then connect opens the client. The setup callback fetches referrer details
 * when the response is OK and passes them, or null, to handleReferrer. handleReferrer compares the
 * referrer with the session stored in AppCacheStore, updates counters there and may call
 * EventLogger4.logTiming.
 */
package defPackage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import quanodor.Analytics;
import quanodor.AppCacheStore;
import quanodor.EventLogger4;
import quanodor.PermissionUtils2;
import quanodor.StringDecryptor;

public class InstallReferrerHelper implements InstallReferrerStateListener {

    private InstallReferrerClient client;

    protected void connect(Context context) {
        // The client is kept in a field because the setup callback needs it to fetch details and
        // end the connection.
        client = InstallReferrerClient.newBuilder(context).build();
        try {
            // If starting the connection throws, the error is swallowed and no callback follows.
            client.startConnection(this);
        } catch (Exception ignored) {
        }
    }

    private void handleReferrer(int responseCode, ReferrerDetails referData) {
        // sta marks the one case that forces a report after the first two runs: a referrer that
        // differs from the stored one while the update counter is still zero.
        boolean sta = false;
        String referrer = StringDecryptor.decrypt("");
        String originFrom = StringDecryptor.decrypt("");
        long referrerClickTime = 0L;
        long appInstallTime = 0L;

        // With null details, from a failed setup or a failed fetch, the default values and zero
        // timestamps stay in place, and only the run counter below changes.
        if (referData != null) {
            referrer = referData.getInstallReferrer();
            referrerClickTime = referData.getReferrerClickTimestampSeconds();
            appInstallTime = referData.getInstallBeginTimestampSeconds();
            // When no session is stored yet, this is handled as a fresh install: the install
            // counter is bumped and this referrer and its timestamps become the stored session.
            if (!AppCacheStore.isCacheAvailable()) {
                originFrom = StringDecryptor.decrypt("");
                long installCount = AppCacheStore.getLong(StringDecryptor.decrypt(""), 0L);
                installCount++;
                AppCacheStore.putLong(StringDecryptor.decrypt(""), installCount);
                AppCacheStore.saveSession(referrer, referrerClickTime, appInstallTime);
                Analytics.log(StringDecryptor.decrypt(""), "");
            } else {
                String oldRef = AppCacheStore.getSession().token;
                // This assumes the stored session has a non-null token. A match keeps the default
                // origin and sets no flag.
                if (oldRef.equals(referrer)) {
                    originFrom = StringDecryptor.decrypt("");
                } else {
                    long updateCount = AppCacheStore.getLong(StringDecryptor.decrypt(""), 0L);
                    // Only the first change is flagged. The counter is then set to 1, so a later
                    // different referrer leaves sta false.
                    if (updateCount == 0) {
                        originFrom = StringDecryptor.decrypt("") + oldRef;
                        AppCacheStore.putLong(StringDecryptor.decrypt(""), 1L);
                        sta = true;
                    }
                }
            }
        }

        // The first two runs are always reported, later ones only on a first referrer change.
        boolean report;
        long launchCount = AppCacheStore.getLong(StringDecryptor.decrypt(""), 0L);
        // Starting from a stored 0, the first call stores 1, the second stores 2, and from the
        // third call on only sta decides.
        if (launchCount < 2) {
            AppCacheStore.putLong(StringDecryptor.decrypt(""), ++launchCount);
            report = true;
        } else {
            report = sta;
        }
        if (report) {
            EventLogger4.logTiming(responseCode, referrer, originFrom, referrerClickTime, appInstallTime);
        }
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        ReferrerDetails composer = null;
        // Details are fetched only on OK, and endConnection is reached only if the fetch succeeds.
        // A RemoteException leaves the details null, but handleReferrer still runs, so the run is
        // still counted.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                composer = client.getInstallReferrer();
                client.endConnection();
            } catch (RemoteException ignored) {
            }
        }
        handleReferrer(responseCode, composer);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }

    /**
     * Both the class lookup and a granted permission are required. Any Throwable, including a
     * missing class, means no connection.
     */
    private static boolean canConnect(Context context) {
        try {
            Class.forName(StringDecryptor.decrypt(""));
            return PermissionUtils2.checkPermission
                    (context, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static void start(Context context) {
        if (canConnect(context)) {
            new InstallReferrerHelper().connect(context);
        }
    }
}
