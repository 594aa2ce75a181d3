package defPackage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import quanodor.CounterHandler;
import quanodor.CounterUtils;
import quanodor.IntentUtils;
import quanodor.MarketHelper;
import quanodor.NetworkUtils;
import quanodor.Snapshot;
import quanodor.StringDecryptor;
import quanodor.WebLoadConfig;
import quanodor.WebPageLoader;

public class ClickJumper implements RedirectResolver.Listener2 {
    private static final ExecutorService executor = Executors.newFixedThreadPool(5);
    public static final String extraKey = StringDecryptor.decrypt(""); // putExtra的key值。
    private static final HashMap<JumpCallback, Long> startTimes = new HashMap();
    private static final HashMap<JumpCallback, Future<?>> futures = new HashMap();
    private static Context appContext = null;
    private static CounterHandler reporter = null;
    private String sourceId = "";
    private JumpCallback callback;
    private ResultBean request;
    private byte statusCode = 0;
    private boolean networkFlag = false;

    public static Context getContext() { // 带上下文。
        return appContext;
    }

    public ClickJumper(Context paramContext) {
        if ((paramContext != null) && (appContext == null)) {
            appContext = paramContext.getApplicationContext();
        }
    }

    public static CounterHandler getReporter() {
        return reporter;
    }

    public void clearCallback() { // clear回调引用。
        callback = null;
    }

    public void start2(ResultBean item, JumpCallback callback) {
        if (item != null) sourceId = item.getTitle();
        CounterUtils.incrementCounter(appContext, 21); // 跳转开始。
        if ((item == null) || (TextUtils.isEmpty(item.getName()))) { // 不存在。
            if (callback != null) callback.onResult(-1, "");
            return;
        }
        statusCode = NetworkUtils.getNetworkClass(appContext);
        networkFlag = MarketHelper.isPackageInstalled(appContext);
        EventReporter.saveCacheEntry(appContext, item); // 保存点击广告数据。
        CounterUtils.incrementCounter(appContext, 22); // 数据存储完毕。
        this.callback = callback; // 保存回调。
        this.request = item; // 广告数据。
        RedirectResolver resolver = new RedirectResolver();
        resolver.setReferer(getUserAgent(appContext)); // UA字符串。
        resolver.setListener(this);
        resolver.resolveAsync(item.getName(), canHandleIntent(appContext, item));
    }

    public static String getUserAgent(Context paramContext) {
        String userAgent = UserAgentProvider.fetchUserAgent(paramContext);
        if (TextUtils.isEmpty(userAgent)) userAgent = quanodor.UserAgentProvider.getUserAgent();
        return userAgent;
    }

    @Override
    public void onRedirected(String url) { }

    @Override
    public void onStarted(String originUrl) { // originUrl链接。
        if (callback != null) callback.onUrl(originUrl);
    }

    @Override
    public void onFinished(String url) {
        EventReporter.reportJump(request.title, request.getDescription(), request.getName(), url, statusCode, networkFlag);
        CounterUtils.incrementCounter(appContext, 23); // 跳转思路完毕。
        dispatchUrl(url);
    }

    @Override
    public void onFailed(String originUrl, Exception e, int errCode) {
        EventReporter.reportFailure(request.getTitle(), request.getDescription(), request.getName(), originUrl,
                e != null ? e.getMessage() : "", errCode, NetworkUtils.getNetworkClass(appContext), MarketHelper.isPackageInstalled(appContext));
        dispatchUrl(originUrl);
    }

    private void dispatchUrl(String jumpUrl) {
        byte networkStatus = NetworkUtils.getNetworkClass(appContext);
        boolean networkFlag = MarketHelper.isPackageInstalled(appContext);
        boolean googleFlag = MarketHelper.hasGoogleAccount(appContext);

        try {
            if (TextUtils.isEmpty(jumpUrl)) { // 都失败了。
                if (callback != null) callback.onResult(-1, ""); // 跳转失败。
                return;
            }

            boolean redirectFlag = RedirectResolver.isRedirectUrl(jumpUrl); // 是否重定向链接。
            EventReporter.reportResult(request.title, request.getDescription(), request.getName(), jumpUrl, redirectFlag, getQueryValue(jumpUrl),
                    networkStatus, networkFlag, request.getIndex(), googleFlag);

            if (redirectFlag) { // 是重定向链接。
                if (callback == null) return; // clear回调为null。

                if (startIntentUrl(appContext, jumpUrl, true)) {
                    if (callback != null) callback.onResult(0, jumpUrl);
                    EventReporter.reportDetail(request.title, request.getDescription(), request.getName(), jumpUrl,
                            getQueryValue(jumpUrl), networkStatus, networkFlag, true, StringDecryptor.decrypt(""), googleFlag);
                    return;
                }

                EventReporter.reportDetail(request.title, request.getDescription(), request.getName(), jumpUrl,
                        getQueryValue(jumpUrl), networkStatus, networkFlag, false, StringDecryptor.decrypt(""), googleFlag);
            }

            int indexValues = request.getIndex();
            if (indexValues == 1) {
                loadAsync(jumpUrl, networkStatus, networkFlag, googleFlag);
            } else if (indexValues == 4) {
                openUri(jumpUrl, request.getSummary());
            } else {
                notifyResult(callback, jumpUrl);
            }
        } catch (Exception e) {
            EventReporter.reportRedirect(request.title, request.getDescription(), request.getName(), jumpUrl, e.getMessage(),
                    networkStatus, networkFlag);
            failPending(callback); // FAILED.
        }
    }

    private void loadAsync(final String originUrl, final byte networkStatus, final boolean networkFlag, final boolean googleFlag) {
        // 异步线程加载。
        Future<?> webFuture = executor.submit(new Runnable() {
            public void run() {
                CounterUtils.incrementCounter(appContext, 29); // 跳转思路开始。

                WebLoadConfig loadConfig = new WebLoadConfig();
                if (request != null) { // 有配置。
                    loadConfig.setReferrer(request.getDescription());
                    loadConfig.setTimeoutMs(request.getDuration());
                    loadConfig.setUrl(originUrl);
                }

                WebPageLoader webLoader = new WebPageLoader(appContext, loadConfig);
                Snapshot snapshotData = webLoader.load();

                String pageUrl = (snapshotData == null) ? "" : snapshotData.label;
                boolean snapshotFlag = ((snapshotData != null) && (snapshotData.count == 1) &&
                        RedirectResolver.isRedirectUrl(pageUrl)); // 可以跳转。
                EventReporter.reportResponse(request.title, request.getDescription(), originUrl, pageUrl,
                        snapshotFlag, networkStatus, networkFlag, snapshotData); // 上报数据。

                // 主要逻辑。
                if (callback != null) {
                    if (RedirectResolver.isRedirectUrl(pageUrl)) { // 重定向链接。
                        boolean paramFlag = hasQueryParam(appContext, pageUrl); // 是否有参数。
                        CounterUtils.incrementCounter(appContext, paramFlag ? 35 : 36);

                        boolean startFlag = false;
                        synchronized(startTimes) {
                            if (startTimes.containsKey(callback)) {
                                startFlag = startIntentUrl(appContext, pageUrl, true);
                            }
                        }

                        if (startFlag) {
                            EventReporter.reportDetail(request.title, request.getDescription(), originUrl, pageUrl,
                                    getQueryValue(pageUrl), networkStatus, networkFlag, true, StringDecryptor.decrypt(""), googleFlag);
                            finishPending(callback, pageUrl, 0); // SUCCESS。
                        } else { // 失败的情况。
                            if (!tryFallback(request.getName(), googleFlag)) { // 尝试处理。
                                failPending(callback); // 两种情况都失败。
                            }
                            EventReporter.reportDetail(request.title, request.getDescription(), originUrl, pageUrl,
                                    getQueryValue(pageUrl), networkStatus, networkFlag, false, StringDecryptor.decrypt(""), googleFlag);
                        }
                    } else { // 定向失败的情况。
                        if (!tryFallback(request.getName(), googleFlag)) { // 尝试处理。
                            failPending(callback); // 两种情况都失败。
                        }
                    }
                }
            }
        });

        if (callback != null) { // clear时为null。
            synchronized(startTimes) {
                startTimes.put(callback, System.currentTimeMillis());
                futures.put(callback, webFuture);
            }
        }
    }

    private void openUri(String url, String uriString) {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecryptor.decrypt(""));
            intent.setData(Uri.parse(uriString));
            intent.setFlags(268435456);
            appContext.startActivity(intent);
        } catch (Exception e) {
            notifyResult(callback, url);
        }
    }

    private void notifyResult(JumpCallback callback, String url) {
        if (callback == null) return;
        if ((request != null) && (!TextUtils.isEmpty(url)) && (IntentUtils.openUri(appContext, url))) { // 成功。
            callback.onResult(2, url);
        } else { // 失败。
            callback.onResult(-1, "");
        }
    }

    public static boolean canHandleIntent(Context ctx, ResultBean adItem) {
        boolean isDeepLink = false;
        List<ResolveInfo> list = null;
        if ((ctx != null) && (adItem != null)) {
            boolean isIndex = (adItem.index == 4);
            if (isIndex == false) return false;

            try { // 解析当前是否能处理Intent。
                Intent intent = new Intent();
                intent.setAction(StringDecryptor.decrypt(""));
                intent.setData(Uri.parse(adItem.getSummary()));
                list = ctx.getPackageManager().queryIntentActivities(intent, 64);
            } catch (Exception e) { }
            if ((list != null) && (list.size() > 0)) isDeepLink = true;
        }

        return isDeepLink;
    }

    private static boolean startIntentUrl(Context ctx, String url, boolean flag) {
        Intent intent = new Intent(StringDecryptor.decrypt(""), Uri.parse(url));
        intent.addFlags(268435456);
        if (flag) intent.setPackage(StringDecryptor.decrypt(""));
        try {
            ctx.startActivity(intent);
            return true;
        } catch (Exception e) { return false; }
    }

    private static boolean hasQueryParam(Context paramContext, String jumpUrl) {
        try {
            Uri uri = Uri.parse(jumpUrl); // 链接。
            String queryParam = uri.getQueryParameter(StringDecryptor.decrypt("")); // 是否有参数。
            return (!TextUtils.isEmpty(queryParam));
        } catch (Exception excep)  { return false; }
    }

    private static String getQueryValue(String jumpUrl) {
        try {
            Uri uri = Uri.parse(jumpUrl);
            String value = uri.getQueryParameter(StringDecryptor.decrypt(""));
            String last = uri.getQueryParameter(StringDecryptor.decrypt(""));
            if (TextUtils.isEmpty(last)) {
                value = StringDecryptor.decrypt("");
            }
            return value;
        } catch (Exception exception) { return StringDecryptor.decrypt(""); }
    }

    private boolean tryFallback(String jumpUrl, boolean googleFlag) {
        try {
            byte errorCode = NetworkUtils.getNetworkClass(appContext);
            boolean flag = MarketHelper.isPackageInstalled(appContext);
            if ((appContext != null) && (request != null)) {  // 尝试一下使用标准Intent再次访问。
                if (!TextUtils.isEmpty(request.getDescription())) { // 广告描述信息。
                    CounterUtils.incrementCounter(appContext, 34);
                    String addPrefix = IntentUtils.addPrefix(request.getDescription()); // Intent形式
                    if (!TextUtils.isEmpty(addPrefix)) {
                        boolean startFlag = startIntentUrl(appContext, addPrefix, true);
                        if (startFlag) {
                            EventReporter.reportDetail(request.title, request.getDescription(), request.getName(), addPrefix,
                                    StringDecryptor.decrypt(""), errorCode, flag, true, StringDecryptor.decrypt(""), googleFlag);
                            finishPending(callback, request.getName(), 0); // 成功。
                            return true; // 使用Intent方式访问成功。
                        }
                    }
                }

                if (IntentUtils.openUri(appContext, jumpUrl)) { // 最初的广告链接。
                    finishPending(callback, jumpUrl, 2);
                    EventReporter.reportDetail(request.title, request.getDescription(), request.getName(), "",
                            StringDecryptor.decrypt(""), errorCode, flag, true, StringDecryptor.decrypt(""), googleFlag); // SUCCESS.
                    return true; // 成功。
                }
            }

            EventReporter.reportDetail(request.title, request.getDescription(), jumpUrl, jumpUrl,
                    StringDecryptor.decrypt(""), errorCode, flag, false, StringDecryptor.decrypt(""), googleFlag);
        }
        catch (Exception iex) { }
        return false;
    }

    private void failPending(JumpCallback paramClass) {
        synchronized (startTimes) {
            if (startTimes.containsKey(paramClass)) {
                paramClass.onResult(-1, "");
                startTimes.remove(paramClass);
                futures.remove(paramClass);
            }
        }
    }

    private void finishPending(JumpCallback selfCallback, String markUrl, int statusCode2) {
        synchronized (startTimes) {
            if (startTimes.containsKey(selfCallback)) {
                selfCallback.onResult(statusCode2, markUrl);
                startTimes.remove(selfCallback);
                futures.remove(selfCallback);
            }
        }
    }

    public static void cancel(JumpCallback callback) {
        synchronized(startTimes) {
           Future<?> ft = futures.get(callback);
           if (ft != null) {
                ft.cancel(true);
                futures.remove(callback);
            }

            if (startTimes.containsKey(callback)) {
                callback.onResult(-2, null);
                startTimes.remove(callback);
            }
        }
    }

    public static void launchActivity(Context context, ResultBean item) {
        Intent intent = new Intent(context, ActivityRouter.getActivityClass());
        intent.addFlags(268435456);
        Bundle bundle = new Bundle();
        bundle.putSerializable(extraKey, item);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
