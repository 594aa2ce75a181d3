/*
 * Load event report with code 84039541. putLoadInfo copies request parameters into the bundle and
 * stamps params.clickTime, and putType adds the display mode code. The hooks pass the bundle to
 * EventBundleHelper with 15 before sending and remove the name from AdCache2 afterwards.
 */
package quanodor;

import android.os.SystemClock;
import android.text.TextUtils;

import defPackage.AdDisplayMode;
import defPackage.AdManager;

public class LoadReport extends BaseReport {

    public LoadReport() {
        super(84039541);
    }

    public LoadReport(String name) {
        super(name, 84039541);
    }

    public LoadReport putLoadInfo(AdRequestParams params, String reason) {
        if (params == null) {
            return this;
        }
        // Mutates the caller's params: clickTime is set to the current elapsedRealtime, which
        // counts from boot.
        params.clickTime = SystemClock.elapsedRealtime();

        bundle.putString(StringDecryptor.decrypt(""), params.userId);
        bundle.putString(StringDecryptor.decrypt(""), params.appId);

        // width is stored as a string and height as a long.
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(params.width));
        bundle.putLong(StringDecryptor.decrypt(""), params.height);
        bundle.putInt(StringDecryptor.decrypt(""), params.sortOrder);
        bundle.putLong(StringDecryptor.decrypt(""), params.loadTimeout);
        bundle.putString(StringDecryptor.decrypt(""), params.placement);
        bundle.putString(StringDecryptor.decrypt(""), params.network);
        bundle.putString(StringDecryptor.decrypt(""), params.adUnitId);
        bundle.putLong(StringDecryptor.decrypt(""), params.getCloseDelay());
        bundle.putString(StringDecryptor.decrypt(""), params.language);
        bundle.putString(StringDecryptor.decrypt(""), params.getCachedJsonValue());
        bundle.putLong(StringDecryptor.decrypt(""), AdManager.getSdkVersion());
        // The reason and adSource entries are added only when non-empty, so otherwise their keys
        // are absent.
        if (!TextUtils.isEmpty(reason)) {
            bundle.putString(StringDecryptor.decrypt(""), reason);
        }

        if (!TextUtils.isEmpty(params.adSource)) {
            bundle.putString(StringDecryptor.decrypt(""), params.adSource);
        }
        return this;
    }

    public LoadReport putType(AdDisplayMode policy) {
        // policy must be non-null; its code is stored as a string.
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(policy.code));
        return this;
    }


    @Override
    protected void beforeSend() {
        EventBundleHelper.dispatch(name, bundle, 15);
    }

    @Override
    protected void afterSend() {
        // BaseReport.report calls this only after send returns.
        AdCache2.remove(name);
    }
}
