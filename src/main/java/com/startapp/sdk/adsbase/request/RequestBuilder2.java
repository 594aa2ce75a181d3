/*
 * Collects the options for one request through chained setters and passes itself to RequestSender,
 * whose executeBuilder and executeBuilderString read its package-private fields. Defaults are
 * three attempts and no delay, and cache and callback stay null unless set.
 */
package com.startapp.sdk.adsbase.request;

import com.startapp.common.util.HttpHelper;
import com.startapp.sdk.adsbase.RequestConfig;
import com.startapp.sdk.adsbase.infoevents.InfoEvent;
import com.startapp.sdk.adsbase.util.AppUtils;
import com.startapp.sdk.adsbase.util.ResultCallback;

/**
 * {@link RequestSender#doRequestWithRetry(String, RequestConfig, ResultCallback, int, long)} のビルダー形式バージョン。
 */
public final class RequestBuilder2 {
    private final RequestSender sender;
    final String url;
    RequestConfig cache;
    ResultCallback<String> callback;
    /**
     * Counts total attempts, not extra retries: 1 means a single try, and zero or negative values
     * also allow only one try.
     */
    int retries = 3;
    long delayMillis = 0;

    RequestBuilder2(RequestSender sender, String url) {
        this.sender = sender;
        this.url = url;
    }

    public final RequestBuilder2 setCache(RequestConfig cache) {
        this.cache = cache;
        return this;
    }

    /**
     * リクエストエラー発生時に呼ばれるコールバック
     */
    public final RequestBuilder2 setCallback(ResultCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * リクエスト試行回数。デフォルトは3。
     */
    public final RequestBuilder2 setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    /**
     * 各リトライ間の遅延時間をミリ秒で与えます。デフォルトは0 (リトライ間の遅延なし)。
     */
    public final RequestBuilder2 setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
        return this;
    }

    /**
     * リクエストを発行し、レスポンス本文を指定クラスにパースして返します。失敗時は {@code null}。
     */
    public final <T> T executeAs(Class<T> clazz) {
        // A failed request already yields null from execute, and a parse exception is reported as
        // an info event instead of being thrown.
        HttpHelper.Response2 response = execute();
        if (response != null) {
            try {
                return AppUtils.parseObject(response.getBody(), clazz);
            } catch (Throwable e) {
                new InfoEvent(e).report(sender.context);
                return null;
            }
        }
        return null;
    }

    /**
     * 指定設定でリクエストを発行する
     */
    public final HttpHelper.Response2 execute() {
        return sender.executeBuilder(this);
    }

    /**
     * 指定設定でボディを送信し、レスポンスを文字列で返す
     */
    public final String executeString() {
        // Sends the config's JSON as the body instead of a query string; the result is null on
        // failure and an empty string when no body comes back.
        return sender.executeBuilderString(this);
    }
}
