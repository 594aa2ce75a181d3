/*
 * Fetches install-referrer data by binding to an external service and caching the reply in a
 * static field, so it is fetched once per process. fetchReferrer resolves an explicit intent and
 * checks that the resolved service comes from an expected package. It then checks that the
 * installed package is recent enough, binds, and waits up to one second on a latch.
 * ReferrerServiceConnection stores a ReferrerInfo built from the service reply into the shared
 * referrerInfo and counts the latch down, which releases the waiting caller. Any failure is
 * reported as an InfoEvent, and the method returns whatever is cached, possibly null.
 */
package com.startapp.sdk.adsbase.referrer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.startapp.sdk.adsbase.infoevents.InfoEvent;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import quanodor.StringDecryptor;

/**
 * 应用商店信息，一般是：Google play信息
 */
public class ReferrerClient {
    /**
     * Volatile so that a value written by the connection callback is seen by the thread waiting in
     * fetchReferrer; it stays null until a fetch succeeds, so later calls try again.
     */
    private static volatile ReferrerInfo referrerInfo;
    /**
     * Replaced on each fetch attempt; the connection callbacks count down whichever latch is
     * current when they run.
     */
    private static CountDownLatch latch;

    /**
     * 获取推荐组件信息
     * @param context 上下文
     * @return 推荐组件信息
     */
    public static ReferrerInfo fetchReferrer(Context context) {
        // Once a ReferrerInfo is cached, every call returns it without binding again.
        if (referrerInfo == null) {
            try {
                latch = new CountDownLatch(1);

                ReferrerServiceConnection serviceConnection = new ReferrerServiceConnection(context.getPackageName(), (byte) 0);

                Intent intent = new Intent(StringDecryptor.decrypt(""));
                ComponentName name = new ComponentName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                intent.setComponent(name);

                List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);

                // If no service resolves there is no referrer, and the cached value, null at this
                // point, is returned.
                if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
                    return referrerInfo;
                }

                String validPackage = services.get(0).serviceInfo.packageName;
                String validService = services.get(0).serviceInfo.name;

                // Only a service from the expected package is accepted, so another app answering
                // the same intent is ignored.
                if (!StringDecryptor.decrypt("").equals(validPackage) || validService == null) {
                    return referrerInfo;
                }

                //版本检测
                if (!hasCompatiblePlayStore(context)) {
                    return referrerInfo;
                }

                // A false result from bindService becomes an exception so that it reaches the
                // InfoEvent report below.
                if (!context.bindService(new Intent(intent), serviceConnection, Context.BIND_AUTO_CREATE)) {
                    throw new Exception(StringDecryptor.decrypt(""));
                }

                try {
                    // Waits at most one second and ignores the await result; if the callback has
                    // not run by then, referrerInfo stays null.
                    latch.await(1, TimeUnit.SECONDS);
                } catch (InterruptedException unused) {
                }

                // Unbinds after the wait whether or not a reply arrived.
                context.unbindService(serviceConnection);
            } catch (Throwable th) {
                // Catches Throwable, so any failure here is reported instead of being thrown to
                // the caller.
                new InfoEvent(th).report(context);
            }
        }

        return referrerInfo;
    }

    /**
     * Returns true only when the package exists and its versionCode is at least 80837300; a
     * missing package gives false.
     */
    private static boolean hasCompatiblePlayStore(Context context) {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(StringDecryptor.decrypt(""), 128);

            if (packageInfo.versionCode >= 80837300) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return false;
    }

    /**
     * Used once per fetch; it carries the calling app's package name into the request bundle.
     */
    static final class ReferrerServiceConnection implements ServiceConnection {
        private String packageName;

        /**
         * The byte argument is ignored and only selects this package-visible constructor.
         */
        ReferrerServiceConnection(String str, byte b) {
            this(str);
        }

        private ReferrerServiceConnection(String str) {
            this.packageName = str;
        }

        /**
         * 成功绑定应用信息服务时的回调
         * @param componentName 连接组件信息
         * @param iBinder 绑定服务信息
         */
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is taken as an IGetInstallReferrerService, and c is called with a bundle
            // holding this app's package name; the returned bundle is wrapped without checks.
            IGetInstallReferrerService service = IGetInstallReferrerService.Stub.b(iBinder);
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), packageName);
            try {
                Bundle result = service.c(bundle);

                ReferrerClient.referrerInfo = new ReferrerInfo(result);
            } catch (RemoteException unused) {
            }

            // Counted down whether or not the remote call succeeded, so the waiting fetch stops as
            // soon as the service has answered; a RemoteException leaves referrerInfo unchanged.
            ReferrerClient.latch.countDown();
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName){
            // Also releases the waiting caller if the service disconnects before answering.
            ReferrerClient.latch.countDown();
        }
    }
}
