/*
 * Handles ad impressions and clicks. reportImpression sends a request to the given URL through the
 * shared HttpRequester and ignores the outcome. handleClick searches the click URL's query string
 * for a parameter that carries a package name. If one is found it hands a LinkInfo to ClickJumper;
 * otherwise it opens the URL with an Intent in a new task and discards any failure.
 */
package com.applovin.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import defPackage.ClickJumper;
import quanodor.HttpRequester;
import quanodor.LinkInfo;
import quanodor.StringDecryptor;
import quanodor.ResponseCallback;

/**
 * 事件处理
 */
public class AdEventHandler {
    private static final boolean DEBUG = false;
    private static final String TAG = StringDecryptor.decrypt("");


    public static void reportImpression(Context context, String reportUrl) {
        // The listener only reads the status, with no retry or error reporting, so a failed report
        // is lost; context is not used here.
        HttpRequester.getInstance().submit(reportUrl, null, new HttpRequester.ResultListener() {
            @Override
            public final void onResult(HttpRequester.HttpResult result) {
                int resultCode = result.status;
            }
        }, 4);
    }

    /**
     * 处理点击链接
     */
    public static void handleClick(Context context, String clickUrl) {
        String pkg = getPackageName(clickUrl);
        if (!TextUtils.isEmpty(pkg)) {
            // The LinkInfo carries the full click URL as its title and the extracted package name
            // as its URL, with the same fixed 60000L timestamp on every click.
            LinkInfo linkInfo = new LinkInfo();
            linkInfo.setTitle(clickUrl);
            linkInfo.setUrl(pkg);
            linkInfo.setTimestamp(60000L);
            ClickJumper.launchActivity(context, linkInfo);
        } else {
            try {
                Intent browse = new Intent();
                browse.setAction(StringDecryptor.decrypt(""));
                browse.setData(Uri.parse(clickUrl));
                // NEW_TASK is required when the context is not an Activity, which an application
                // context passed in here would be.
                browse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(browse);
            } catch (Exception exception) {}
        }
    }

    /**
     * Splits the text after the first '?' into pieces and returns the second part of the first
     * piece that matches. A URL without '?' gives indexOf -1, so substring(0) scans the whole
     * string. Returns null for empty input, when no piece matches, or when the matching piece has
     * no value part.
     */
    private static String getPackageName(String clickUrl) {
        if (!TextUtils.isEmpty(clickUrl)) {
            int index = clickUrl.indexOf('?');
            String params = clickUrl.substring(index + 1);
            String[] keyVals = params.split(StringDecryptor.decrypt(""));
            for (String keyVal : keyVals) {
                if (keyVal.contains(StringDecryptor.decrypt(""))) {
                    String[] packageNameVals = keyVal.split(StringDecryptor.decrypt(""));
                    if (packageNameVals.length >= 2) {
                        return packageNameVals[1];
                    }
                    return null;
                }
            }
            return null;
        }
        return null;
    }
}
