/*
 * Loads one ad. loadAd gets an AppInfo from a new AdInfoLoader and builds a request URL by
 * appending that info's fields after the platform string. It submits the URL through the shared
 * HttpRequester and parses the response body into an AppLovinAd. The result is posted to the main
 * thread through uiExecutor, so both callback methods run there. A zero status counts as success;
 * any other status becomes one of the shared AdError instances.
 */
package com.applovin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.api.entity.AppInfo;
import com.applovin.api.entity.AppLovinAd;

import java.util.concurrent.Executor;

import quanodor.HttpRequester;
import quanodor.StringDecryptor;
import quanodor.ResponseCallback;

/**
 * Applovin API操作
 */
public class AppLovinHelper {

    private static final boolean DEBUG = false;
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Shared by all helpers; each execute creates a Handler on the main looper and posts the task
     * to it.
     */
    static final Executor uiExecutor = new UIThreadExecutor();

    static class UIThreadExecutor implements Executor {
        private UIThreadExecutor() {}

        @Override
        public void execute(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public interface AdCallback {
        void onAdLoaded(AppLovinAd ad);

        void onAdFailed(AdError error);
    }

    /**
     * 获取广告
     *
     * @param context 上下文
     * @param callback    通知回调
     */

    public void loadAd(final Context context, final String sdkKey, final AdCallback callback) {
        // Defaults levelOfDetails to 1, which leaves out the locale and country fields that are
        // added only for 0.
        loadAd(context, sdkKey, 1, callback);
    }

    /**
     * Uses no state of this instance. Each call makes its own AdInfoLoader, so the advertising
     * identifier is looked up again on every load.
     */
    public void loadAd(final Context context, final String sdkKey, final int levelOfDetails, final AdCallback callback) {
        AdInfoLoader adInfoLoader = new AdInfoLoader();
        adInfoLoader.load(context, sdkKey, new AdInfoLoader.AdInfoCallback() {

            @Override
            public void onInfoLoaded(final AppInfo appInfo) {

                // Values are appended exactly as returned, without URL encoding, and a null String
                // from a getter is appended as the text "null".
                StringBuilder builder = new StringBuilder(appInfo.getPlatform());
                builder.append(StringDecryptor.decrypt(""));
                builder.append(StringDecryptor.decrypt(""));
                builder.append(appInfo.getDeviceModel());
                builder.append(StringDecryptor.decrypt(""));
                builder.append(StringDecryptor.decrypt(""));
                builder.append(appInfo.getPackageName());
                builder.append(StringDecryptor.decrypt(""));
                builder.append(StringDecryptor.decrypt(""));
                builder.append(appInfo.getAppName());
                builder.append(StringDecryptor.decrypt(""));
                builder.append(StringDecryptor.decrypt(""));
                builder.append(appInfo.getAppVersion());
                builder.append(StringDecryptor.decrypt(""));
                builder.append(StringDecryptor.decrypt(""));
                builder.append(appInfo.getInstallSource());
                builder.append(StringDecryptor.decrypt(""));
                builder.append(StringDecryptor.decrypt(""));
                builder.append(appInfo.getAdvertisingId());
                builder.append(StringDecryptor.decrypt(""));
                builder.append(StringDecryptor.decrypt(""));
                builder.append(appInfo.getSdkKey());
                builder.append(StringDecryptor.decrypt(""));
                builder.append(StringDecryptor.decrypt(""));
                builder.append(appInfo.getNetworkType());
                builder.append(StringDecryptor.decrypt(""));
                // Only level 0 adds locale and country code; every other value, including the
                // default 1, ends the URL after the network type.
                if (levelOfDetails == 0) {
                    builder.append(StringDecryptor.decrypt(""));
                    builder.append(appInfo.getLocale());
                    builder.append(StringDecryptor.decrypt(""));
                    builder.append(StringDecryptor.decrypt(""));
                    builder.append(appInfo.getCountryCode());
                }
                String requestUrl = builder.toString();
                HttpRequester.getInstance();
                // The listener runs on whatever thread the requester uses, hence the hop to
                // uiExecutor; parsing therefore also happens on the main thread.
                HttpRequester.getInstance().submit(requestUrl, null, new HttpRequester.ResultListener() {
                    @Override
                    public final void onResult(final HttpRequester.HttpResult result) {
                        uiExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // For example, status 0 parses result.data into an ad, while -6
                                // becomes AdError.NO_FILL. A body that fails to parse still
                                // reaches onAdLoaded as a partly filled ad.
                                if (result.status == 0) {
                                    AppLovinAd ad = AdInfoLoader.parseAd(result.data);
                                    callback.onAdLoaded(ad);
                                } else {
                                    callback.onAdFailed(getAdError(result.status));
                                }
                            }
                        });
                    }
                }, 4);
            }
        });

    }

    /**
     * 根据请求结果封装错误信息
     *
     * @param resultCode 请求结果
     * @return {@link AdError}
     */
    final AdError getAdError(int resultCode) {
        // Maps statuses -2 through -6 to their shared errors. Any other nonzero value, such as -1
        // or a positive code, falls back to UNKNOW.
        AdError error;
        switch (resultCode) {
            case -3:
                error = AdError.EXCEPTION_ERROR;
                break;
            case -4:
                error = AdError.BAD_PARAMETER;
                break;
            case -5:
                error = AdError.RESPONSE_NOT_OK;
                break;
            case -6:
                error = AdError.NO_FILL;
                break;
            case -2:
                error = AdError.NETWORK_ERROR;
                break;
            default:
                error = AdError.UNKNOW;
                break;
        }
        return error;
    }
}
