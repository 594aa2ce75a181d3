/*
 * Sends a payload to a URL on the calling thread and retries when no response arrives. run chooses
 * kyPostResponse for exchange reports, or getResponse or postResponse by method name, and a null
 * response schedules a new instance with the attempt count raised by one after 30 seconds.
 */
package com.jalnotra.utils;

import android.text.TextUtils;

import java.util.Timer;
import java.util.TimerTask;

import quanodor.StringDecryptor;

public class ClientReportRunnable implements Runnable {
    private String url;
    private String content;
    /**
     * This value is kept by the exchange constructors and is read only when isExchange is false.
     */
    private String method = StringDecryptor.decrypt("");
    private boolean isExchange = false;

    private int curTryNum = 0; // 失败后重新请求次数

    /**
     * @param method: 请求协议 get 或 post
     * @param curTryNum: 失败后重新请求次数
     */
    private ClientReportRunnable(String content, String url, String method, int curTryNum) {
        this.url = url;
        this.content = content;
        this.method = method;
        this.curTryNum = curTryNum;
    }

    private ClientReportRunnable(String content, String url, boolean isExchangeApp, int curTryNum) {
        this.url = url;
        this.content = content;
        this.isExchange = isExchangeApp;
        this.curTryNum = curTryNum;
    }

    public ClientReportRunnable(String content, String url, boolean isExchangeApp) {
        this(content, url, isExchangeApp, 0);
    }

    public ClientReportRunnable(String content, String url, String httpMethod) {

        this(content, url, httpMethod, 0);
    }

    @Override
    public void run() {
        try {
            if (TextUtils.isEmpty(url)) {
                AdViewUtils.logInfo(StringDecryptor.decrypt(""));
                return;
            }

            // Only null content is rejected, so empty content is still sent; both early returns
            // skip the retry.
            if (content == null) {
                AdViewUtils.logInfo(StringDecryptor.decrypt(""));
                return;
            }

            String response;

            if (isExchange) {
                response = AdViewUtils.kyPostResponse(url, content);
            } else {
                response = method.equals(StringDecryptor.decrypt("")) ?
                        AdViewUtils.getResponse(url, content, false, 15000) :
                        AdViewUtils.postResponse(url, content, false);
            }

            // Trace: attempts 0 and 1 each schedule the next one, and attempt 2 stops because 2 <
            // 2 is false, giving at most three sends.
            if (response == null && curTryNum < 2) {
                // 上报失败重新请求
                Timer timer = new Timer();
                // Each retry gets its own Timer and a runnable built with the same mode, url and
                // content.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        (isExchange ? new ClientReportRunnable(content, url, true, curTryNum + 1)
                                : new ClientReportRunnable(content, url, method, curTryNum + 1)).run();
                    }
                }, 30 * 1000);
            }
        } catch (Exception e) {
            // An exception is only printed and schedules no retry.
            e.printStackTrace();
        }
    }
}
