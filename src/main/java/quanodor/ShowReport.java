/*
 * Show event report with code 67245685, sent as a custom event. putAdInfo takes request params,
 * placement, page title, slot id and cache key from an AbstractAdController. putShowInfo copies
 * parameters but stamps showEndTime, writes a constant 1 and uses the click delay. putReason adds
 * the controller's reason only when it reports no impression. The hooks pass the bundle to
 * EventBundleHelper with 25 before sending and remove the name from AdCache2 afterwards.
 */
package quanodor;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import defPackage.AdDisplayMode;
import defPackage.AdManager;
import defPackage.EventTracker2;

public class ShowReport extends BaseReport {

    public ShowReport() {
        super(67245685);
    }

    public ShowReport(String name) {
        super(name, 67245685);
    }

    public ShowReport putAdInfo(AbstractAdController controller) {
        if (controller == null) {
            return this;
        }

        // controller.placement goes in as putShowInfo's reason argument, so it is written under
        // the reason key when non-empty.
        putShowInfo(controller.params, controller.placement);
        String title = controller.getPageTitle();
        String adId = controller.getSlotId();
        // With a slot id, both the id and the title are written; otherwise only the title is
        // written, under the key used in that branch.
        if (!TextUtils.isEmpty(adId)) {
            bundle.putString(StringDecryptor.decrypt(""), adId);
            bundle.putString(StringDecryptor.decrypt(""), title);
        } else {
            bundle.putString(StringDecryptor.decrypt(""), title);
        }

        String cacheKey = controller.getCacheKey();
        if (!TextUtils.isEmpty(cacheKey)) {
            bundle.putString(StringDecryptor.decrypt(""), cacheKey);
        }
        return this;
    }


    public ShowReport putShowInfo(AdRequestParams params, String reason) {
        if (params == null) {
            return this;
        }
        // Mutates the caller's params: showEndTime is set to the current elapsedRealtime.
        params.showEndTime = SystemClock.elapsedRealtime();

        bundle.putString(StringDecryptor.decrypt(""), params.userId);
        bundle.putString(StringDecryptor.decrypt(""), params.appId);

        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(params.width));
        bundle.putLong(StringDecryptor.decrypt(""), params.height);
        // A constant 1 is written here instead of a value from params.
        bundle.putInt(StringDecryptor.decrypt(""), 1);
        bundle.putLong(StringDecryptor.decrypt(""), params.loadTimeout);
        bundle.putString(StringDecryptor.decrypt(""), params.placement);
        bundle.putString(StringDecryptor.decrypt(""), params.network);
        bundle.putString(StringDecryptor.decrypt(""), params.adUnitId);
        bundle.putLong(StringDecryptor.decrypt(""), params.getClickDelay());
        bundle.putString(StringDecryptor.decrypt(""), params.language);
        bundle.putString(StringDecryptor.decrypt(""), params.getCachedJsonValue());
        bundle.putLong(StringDecryptor.decrypt(""), AdManager.getSdkVersion());

        if (!TextUtils.isEmpty(reason)) {
            bundle.putString(StringDecryptor.decrypt(""), reason);
        }

        if (!TextUtils.isEmpty(params.adSource)) {
            bundle.putString(StringDecryptor.decrypt(""), params.adSource);
        }
        return this;
    }

    public ShowReport putReason(AbstractAdController controller) {
        if (controller != null) {
            // A reason is recorded only when the controller reports no impression and the reason
            // is non-empty.
            if (!controller.isImpressed()) {
                String reason = controller.getReason();
                if (!TextUtils.isEmpty(reason)) {
                    bundle.putString(StringDecryptor.decrypt(""), reason);
                }
            }
        }
        return this;
    }

    public ShowReport putType(AdDisplayMode policy) {
        // policy must be non-null; its code is stored as a string.
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(policy.code));
        return this;
    }

    @Override
    protected void send(Context context) {
        EventTracker2.dispatchCustomEvent(context, code, bundle);
    }


    @Override
    protected void beforeSend() {
        // Passes 25, where LoadReport passes 15.
        EventBundleHelper.dispatch(name, bundle, 25);
    }

    @Override
    protected void afterSend() {
        AdCache2.remove(name);
    }
}
