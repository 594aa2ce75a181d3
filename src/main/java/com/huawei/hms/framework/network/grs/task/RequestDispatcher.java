/*
 * Builds two parallel URL lists from the loaded ServerConfig and queries them on an executor. The
 * default-path list is tried first, with a fallback to the app-name list when the server answers
 * 401 or 404. query runs queryWithFallback on the executor, bounded by the config timeout.
 * queryWithFallback calls queryUrls, which submits one RequestTask per URL, waits up to
 * timeoutSeconds on each before moving on, and then drains the rest in awaitFutures. Each
 * RequestTask is handed this dispatcher and reports to onResult, which records every response,
 * saves the first success to the ResponseCache and cancels the other futures. futures, results and
 * bestResult are shared between the querying thread and those callbacks.
 */
package com.huawei.hms.framework.network.grs.task;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.cache.ResponseCache;
import com.huawei.hms.framework.network.grs.local.LocalManager;
import com.huawei.hms.framework.network.grs.local.model.ConfigCollection;
import com.huawei.hms.framework.network.grs.b.a.ConfigLoader;
import com.huawei.hms.framework.network.grs.b.b.ServerConfig;
import com.huawei.hms.framework.network.grs.c.TimedCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;

import quanodor.StringDecryptor;

public class RequestDispatcher implements ResultListener {
    private static final String TAG = RequestDispatcher.class.getSimpleName();
    /**
     * Filled together with localNameUrls, one entry each per accepted base URL, so index i of both
     * lists comes from the same base URL.
     */
    private ArrayList<String> appNameUrls = new ArrayList<>();
    private GrsBaseInfo baseInfo;
    private ServerConfig config;
    private Context context;
    private ResponseCache cache;
    /**
     * Set only by onResult. Once it holds a success, later responses are only recorded.
     */
    private ServerResponse bestResult = null;
    /**
     * Holds one future per submitted URL, in submission order. onResult compares these indexes
     * with the URL lists, and the list is cleared before the fallback round so the indexes start
     * at 0 again.
     */
    private ArrayList<Future<ServerResponse>> futures = new ArrayList<>();
    private ArrayList<ServerResponse> results = new ArrayList<>();
    private JSONArray stats = new JSONArray();
    private ArrayList<String> localNameUrls = new ArrayList<>();
    /**
     * The per-URL wait before the next URL is submitted, so a slow server delays the next attempt
     * by at most one second.
     */
    private long timeoutSeconds = 1;

    public RequestDispatcher(GrsBaseInfo grsBaseInfo, Context context, ResponseCache responseCache) {
        this.baseInfo = grsBaseInfo;
        this.context = context;
        this.cache = responseCache;
        buildUrls();
    }

    // Submits the URLs one by one and stops once a request succeeds or the wait is cancelled or interrupted,
    // then waits for the submitted requests.
    private ServerResponse queryUrls(ExecutorService executorService, ArrayList<String> arrayList, String str) {
        ServerResponse serverResponse = null;
        // For example, with three URLs where the first times out after 1 s, the second is
        // submitted while the first keeps running. If the second succeeds, the loop breaks and the
        // third is never submitted.
        for (int i = 0; i < arrayList.size(); i++) {
            String str2 = arrayList.get(i);
            boolean z = true;
            if (!TextUtils.isEmpty(str2)) {
                Future<ServerResponse> submit = executorService.submit(new RequestTask(str2, i, this, this.context, str).toCallable());
                this.futures.add(submit);
                try {
                    // The last response fetched becomes the candidate even when it is
                    // unsuccessful.
                    serverResponse = submit.get(this.timeoutSeconds, TimeUnit.SECONDS);
                    if (serverResponse != null && serverResponse.isSuccess()) {
                        Logger.i(TAG, StringDecryptor.decrypt(""));
                    } else {
                        z = false;
                    }
                } catch (CancellationException unused) {
                    Logger.i(TAG, StringDecryptor.decrypt(""));
                } catch (ExecutionException e) {
                    Logger.w(TAG, StringDecryptor.decrypt(""), e);
                    z = false;
                } catch (InterruptedException e2) {
                    Logger.w(TAG, StringDecryptor.decrypt(""), e2);
                } catch (TimeoutException unused2) {
                    Logger.w(TAG, StringDecryptor.decrypt(""));
                    z = false;
                }
            } else {
                z = false;
            }
            if (z) {
                Logger.v(TAG, StringDecryptor.decrypt(""));
                break;
            }
        }
        // Waits for the futures already submitted, so a slow earlier request can still supply the
        // success.
        return awaitFutures(serverResponse);
    }

    private ServerResponse awaitFutures(ServerResponse serverResponse) {
        int size = this.futures.size();
        int i = 0;
        // Stops at the first successful response or after checking every future, waiting up to
        // 40000 ms on each.
        while (i < size && (serverResponse == null || !serverResponse.isSuccess())) {
            try {
                serverResponse = this.futures.get(i).get(40000L, TimeUnit.MILLISECONDS);
            } catch (CancellationException unused) {
                Logger.i(TAG, StringDecryptor.decrypt(""));
            } catch (ExecutionException e) {
                Logger.w(TAG, StringDecryptor.decrypt(""), e);
            } catch (InterruptedException e2) {
                Logger.w(TAG, StringDecryptor.decrypt(""), e2);
            } catch (TimeoutException unused2) {
                Logger.w(TAG, StringDecryptor.decrypt(""));
                // A future that times out is cancelled with interruption so its task does not keep
                // running.
                if (!this.futures.get(i).isCancelled()) {
                    this.futures.get(i).cancel(true);
                }
            }
            i++;
        }
        return serverResponse;
    }

    private ServerResponse queryWithFallback(ExecutorService executorService, String str) {
        ServerResponse serverResponse;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ServerResponse queryUrls = queryUrls(executorService, this.localNameUrls, str);
        // A missing response counts as code 0, which does not trigger the fallback.
        int responseCode = queryUrls == null ? 0 : queryUrls.getResponseCode();
        Logger.v(TAG, StringDecryptor.decrypt(""), Integer.valueOf(responseCode));
        // Only a 404 or 401 from the default-path round switches to the app-name URLs; every other
        // code, success or failure, is returned as it is.
        if (responseCode != 404 && responseCode != 401) {
            serverResponse = queryUrls;
        } else {
            // Retry with the app-name URLs when the local-name URLs are rejected.
            if (TextUtils.isEmpty(getLocalAppName()) && TextUtils.isEmpty(this.baseInfo.getAppName())) {
                Logger.i(TAG, StringDecryptor.decrypt(""));
                // Without any app name the fallback is skipped and returns null before reporting,
                // so this attempt sends no report.
                return null;
            }
            // Cleared so awaitFutures waits only on the fallback round and onResult's indexes
            // match this round's URLs.
            this.futures.clear();
            Logger.i(TAG, StringDecryptor.decrypt(""));
            serverResponse = queryUrls(executorService, this.appNameUrls, str);
        }
        long elapsedRealtime2 = SystemClock.elapsedRealtime() - elapsedRealtime;
        ArrayList<ServerResponse> arrayList = this.results;
        JSONArray jSONArray = this.stats;
        Context context = this.context;
        // The report covers the responses from both rounds and the total elapsed time measured
        // with elapsedRealtime.
        GrsReporter.report(arrayList, elapsedRealtime2, jSONArray, context);
        return serverResponse;
    }

    private void buildUrls() {
        String str;
        ServerConfig load = ConfigLoader.load(this.context);
        // If no config loads, both lists stay empty and config stays null, so query falls back to
        // a 10-second timeout.
        if (load == null) {
            Logger.w(TAG, StringDecryptor.decrypt(""));
            return;
        }
        setConfig(load);
        List<String> baseUrls = load.getBaseUrls();
        if (baseUrls != null && baseUrls.size() > 0) {
            // More than 10 base URLs throws IllegalArgumentException, which escapes from the
            // constructor.
            if (baseUrls.size() <= 10) {
                String appNamePathFormat = load.getAppNamePathFormat();
                String defaultPath = load.getDefaultPath();
                if (baseUrls.size() > 0) {
                    for (String str2 : baseUrls) {
                        // Base URLs without the required prefix are skipped, so neither list gets
                        // an entry for them.
                        if (!str2.startsWith(StringDecryptor.decrypt(""))) {
                            Logger.w(TAG, StringDecryptor.decrypt(""));
                        } else {
                            StringBuilder sb = new StringBuilder();
                            sb.append(str2);
                            Locale locale = Locale.ROOT;
                            // The local app name is preferred over the one in GrsBaseInfo when it
                            // is not empty.
                            if (TextUtils.isEmpty(getLocalAppName())) {
                                str = this.baseInfo.getAppName();
                            } else {
                                str = getLocalAppName();
                            }
                            // Locale.ROOT keeps the formatted path independent of the device
                            // locale.
                            sb.append(String.format(locale, appNamePathFormat, str));
                            String grsReqParamJoint = this.baseInfo.getGrsReqParamJoint(false, false, StringDecryptor.decrypt(""), this.context);
                            if (!TextUtils.isEmpty(grsReqParamJoint)) {
                                sb.append(StringDecryptor.decrypt(""));
                                sb.append(grsReqParamJoint);
                            }
                            this.appNameUrls.add(sb.toString());
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(str2);
                            sb2.append(defaultPath);
                            // The default-path URL's parameters are built with the local app name,
                            // which may be empty.
                            String grsReqParamJoint2 = this.baseInfo.getGrsReqParamJoint(false, false, getLocalAppName(), this.context);
                            if (!TextUtils.isEmpty(grsReqParamJoint2)) {
                                sb2.append(StringDecryptor.decrypt(""));
                                sb2.append(grsReqParamJoint2);
                            }
                            this.localNameUrls.add(sb2.toString());
                        }
                    }
                }
                Logger.v(TAG, StringDecryptor.decrypt(""), this.appNameUrls, this.localNameUrls);
                return;
            }
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        // A null or empty base URL list leaves both URL lists empty.
        Logger.v(TAG, StringDecryptor.decrypt(""));
    }

    private String getLocalAppName() {
        // This is looked up again on every call, and buildUrls calls it several times for each
        // base URL.
        ConfigCollection collection = LocalManager.getInstance(this.context.getPackageName()).getConfigCollection();
        if (collection != null) {
            String appName = collection.getAppName();
            Logger.v(TAG, StringDecryptor.decrypt(""), appName);
            return appName;
        }
        // Returns an empty string rather than null, so callers can test it with TextUtils.isEmpty.
        return "";
    }

    public ServerConfig getConfig() {
        return this.config;
    }

    public ServerResponse query(final ExecutorService executorService, final String str) {
        if (this.appNameUrls == null || this.localNameUrls == null) {
            return null;
        }
        try {
            ServerConfig config = getConfig();
            // The whole query, including the fallback round, is bounded by the config timeout in
            // seconds, or 10 when no config loaded.
            int timeout = config != null ? config.getTimeout() : 10;
            // queryWithFallback submits more tasks to this same executor and blocks on them, so
            // the executor needs free threads beyond the one running this callable.
            return (ServerResponse) executorService.submit(new Callable<ServerResponse>() {
                @Override
                public ServerResponse call() {
                    return RequestDispatcher.this.queryWithFallback(executorService, str);
                }
            }).get(timeout, TimeUnit.SECONDS);
        } catch (CancellationException unused) {
            Logger.i(TAG, StringDecryptor.decrypt(""));
            return null;
        } catch (ExecutionException e) {
            Logger.w(TAG, StringDecryptor.decrypt(""), e);
            return null;
        } catch (InterruptedException e2) {
            Logger.w(TAG, StringDecryptor.decrypt(""), e2);
            return null;
        } catch (TimeoutException unused2) {
            Logger.w(TAG, StringDecryptor.decrypt(""));
            return null;
        } catch (Exception e3) {
            Logger.w(TAG, StringDecryptor.decrypt(""), e3);
            return null;
        }
    }

    public void setConfig(ServerConfig serverConfig) {
        this.config = serverConfig;
    }

    // Keeps the first successful response, saves it and cancels the other pending requests.
    @Override
    public synchronized void onResult(ServerResponse serverResponse) {
        // Synchronized because RequestTasks report from worker threads, and every response is
        // added to results for the report.
        this.results.add(serverResponse);
        ServerResponse serverResponse2 = this.bestResult;
        if (serverResponse2 != null && serverResponse2.isSuccess()) {
            Logger.v(TAG, StringDecryptor.decrypt(""));
        } else if (serverResponse.isServiceUnavailable()) {
            Logger.i(TAG, StringDecryptor.decrypt(""));
            // A service-unavailable response stores a TimedCache entry for the key, holding the
            // response's cache duration and the current elapsedRealtime.
            TimedCache.put(this.baseInfo.getGrsParasKey(false, true, this.context), new TimedCache.Entry(serverResponse.getCacheDuration(), SystemClock.elapsedRealtime()));
        } else if (serverResponse.isSuccess()) {
            this.bestResult = serverResponse;
            this.cache.saveResponse(this.baseInfo, this.bestResult, this.context);
            // Cancels every still-running future whose URL at the same index in either list
            // differs from the winning final URL.
            for (int i = 0; i < this.futures.size(); i++) {
                if (!this.appNameUrls.get(i).equals(serverResponse.getFinalUrl()) && !this.localNameUrls.get(i).equals(serverResponse.getFinalUrl()) && !this.futures.get(i).isCancelled()) {
                    Logger.i(TAG, StringDecryptor.decrypt(""));
                    this.futures.get(i).cancel(true);
                }
            }
        } else {
            Logger.v(TAG, StringDecryptor.decrypt(""));
        }
    }
}
