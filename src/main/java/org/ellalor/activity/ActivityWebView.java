/*
 * A WebView with JavaScript turned on that exposes itself to page scripts as a bridge object. It
 * turns page calls such as play, login, startPage, showAD, playResult and preLoad into calls on a
 * GameBridge listener, usually after parsing a JSON string from the page and copying its fields
 * into a Bundle. Script text taken from some of those calls is stored in the ScriptRunner
 * singleton, which is also given this view. An account receiver reloads the page or runs a script
 * when account data changes. getClientParams hands the page a JSON snapshot of tokens, locale,
 * time zone and account state, and destroyWebView undoes the registrations made during
 * construction.
 */
package org.ellalor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import app.webview.TercelWebView;

import org.json.JSONObject;
import org.melberio.core.data.DataChangeReceiver;
import org.n.account.core.model.UserAccount;

import quanodor.AccountDbHelper;
import quanodor.CallbackRegistry;
import quanodor.CallbackResult;
import quanodor.CookieUtils;
import quanodor.JsBridge;
import quanodor.PackageUtils;
import quanodor.RequestUtils;
import quanodor.SdkGlobals;
import quanodor.StringDecryptor;
import quanodor.TokenProvider;

public class ActivityWebView extends TercelWebView implements JsBridge {
    /**
     * Target of the bridge calls. While it is null, play, login, closePage, startPage, showAD,
     * logout, gameOver, playResult and preLoad return without doing anything. It is set through
     * setGameListener.
     */
    GameBridge gameListener;
    /**
     * Registered in initWebView and unregistered in destroyWebView. Both callback kinds lead to
     * the same refresh.
     */
    DataChangeReceiver accountCallback = new DataChangeReceiver() {
        @Override
        protected void onFirstAction() {
            refresh();
        }

        @Override
        protected void onSecondAction() {
            refresh();
        }

        // Clears cookies, then reloads the URL saved by the last login call. When no URL was
        // saved, it instead passes the stored account's type to ScriptRunner.runScript. Finally it
        // logs an event and reports the account type as a success to CallbackRegistry.
        private void refresh() {
            // Cookies are cleared first, so the reload or script below runs without the cookies
            // set before the account change.
            CookieUtils.clearCookies(context);

            UserAccount account = AccountDbHelper.queryAccount(context);
            // targetUrl is set only by login(String). Before any page login call this branch is
            // taken, and nothing runs unless an account exists.
            if (TextUtils.isEmpty(targetUrl)) {
                if (account != null) {
                    String atype = String.valueOf(account.accountType);
                    ScriptRunner.getInstance().runScript(atype);
                }
            } else {
                // 重新加载targetUrl
                loadUrl(targetUrl);
            }
            if (SdkGlobals.getLogger() != null) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                SdkGlobals.getLogger().logEvent(67244405, bundle);
            }
            CallbackRegistry.getInstance().deliverResult(StringDecryptor.decrypt(""), new CallbackResult(CallbackResult.Status.SUCCESS, String.valueOf(account.accountType)));
        }

    };
    /**
     * URL from the last login call's JSON. It is an empty string when that field is absent,
     * because optString returns "" for missing keys.
     */
    private String targetUrl;
    /**
     * Kept from the constructor because the bridge methods and the receiver pass it to helpers and
     * to the listener. It is assigned before initWebView, which needs it for the user agent and
     * for registering the receiver.
     */
    private Context context;

    public ActivityWebView(Context context) {
        super(context);
        this.context = context;
        initWebView();
    }

    public ActivityWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWebView();
    }

    public ActivityWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initWebView();
    }

    /**
     * Every constructor calls this once. It sets up zoom, wide viewport and JavaScript, extends
     * the user agent, exposes this object to page scripts, and registers the account receiver and
     * this view with ScriptRunner.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        WebSettings settings = getSettings();
        // Built-in zoom stays on for pinch gestures, while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        // Together with overview mode, pages are laid out at their viewport width and zoomed out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        
        settings.setJavaScriptEnabled(true);
        String userAgentString = settings.getUserAgentString();
        // The result is the default user agent followed by a suffix and then the app's package
        // name.
        settings.setUserAgentString(userAgentString
                .concat(StringDecryptor.decrypt(""))
                .concat(context.getPackageName()));

        setJSCallGameOBJ(this);

        // Must be matched by the unregister call in destroyWebView. A view that is never destroyed
        // stays registered.
        DataChangeReceiver.register(context, accountCallback);
        // ScriptRunner, fetched through getInstance, is given this view here and reset in
        // destroyWebView.
        ScriptRunner.getInstance().setWebView(this);
        requestFocus();
        requestFocusFromTouch();
    }

    @SuppressLint("JavascriptInterface")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setJSCallGameOBJ(JsBridge jsGameCall) {
        // On API 17 and later, only methods marked @JavascriptInterface can be called from the
        // page through this name.
        addJavascriptInterface(jsGameCall, StringDecryptor.decrypt(""));
    }

    /**
     * play, login, startPage, showAD and logout return false on every path, so the page cannot
     * learn from the return value whether the listener acted.
     */
    @JavascriptInterface
    public boolean play() {
        if (gameListener != null) {
            gameListener.play(context);
        }
        return false;
    }

    /**
     * Saves targetUrl and stores one field as the ScriptRunner script. It copies the other
     * top-level fields into a Bundle as strings; two keys are skipped, and one nested object has
     * its entries flattened into the same Bundle. If the JSON fails to parse, the listener is
     * still called, with a null Bundle.
     */
    @SuppressLint("NewApi")
    @Override
    @JavascriptInterface
    public boolean login(String data) {
        if (gameListener != null) {
            Bundle bundle = null;
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Set as soon as the JSON parses. The account receiver's refresh reads it later.
                targetUrl = jsonObject.optString(StringDecryptor.decrypt(""));
                String script = jsonObject.optString(StringDecryptor.decrypt(""));
                bundle = new Bundle();
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (TextUtils.equals(key, StringDecryptor.decrypt(""))
                            || TextUtils.equals(key, StringDecryptor.decrypt(""))) {
                        continue;
                    }
                    if (TextUtils.equals(key, StringDecryptor.decrypt(""))) {
                        // Nested object: its entries are flattened into the bundle
                        JSONObject accountInfo = jsonObject.optJSONObject(StringDecryptor.decrypt(""));
                        if (accountInfo == null) {
                            continue;
                        }
                        Iterator<String> aikeys = accountInfo.keys();
                        while (aikeys.hasNext()) {
                            String aikey = aikeys.next();
                            bundle.putString(aikey, accountInfo.optString(aikey));
                        }
                        continue;
                    }
                    // optString turns any value into text. For example, a number 5 becomes "5" and
                    // an array becomes its JSON text.
                    bundle.putString(key, jsonObject.optString(key));
                }
                // Runs only when the loop finishes. An exception earlier skips it, but the
                // listener below is still called.
                ScriptRunner.getInstance().setScript(script);
            } catch (Exception ignored) {
            }
            // Also called after a parse failure, in which case the Bundle is null or only partly
            // filled.
            gameListener.login(context, bundle);
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public void closePage() {
        if (gameListener != null) {
            gameListener.closePage(context);
        }
    }

    /**
     * Works in two modes. If a URL field is present, the listener opens that URL with a null
     * component. Otherwise the page must name an activity class; the package defaults to this
     * app's, and an optional nested object becomes typed extras. When the activity name is
     * missing, the method returns without calling the listener.
     */
    @SuppressLint("NewApi")
    @Override
    @JavascriptInterface
    public boolean startPage(String param) {
        if (gameListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                String url = jsonObject.optString(StringDecryptor.decrypt(""));
                if (TextUtils.isEmpty(url)) {
                    String packageName = jsonObject.optString(StringDecryptor.decrypt(""));
                    if (TextUtils.isEmpty(packageName)) {
                        packageName = getContext().getPackageName();
                    }
                    String activity = jsonObject.optString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(activity)) {
                        Bundle bundle = null;
                        if (jsonObject.has(StringDecryptor.decrypt(""))) {
                            JSONObject jsonBundle = jsonObject.optJSONObject(StringDecryptor.decrypt(""));
                            if (jsonBundle != null) {
                                bundle = new Bundle();
                                Iterator<String> keys = jsonBundle.keys();
                                while (keys.hasNext()) {
                                    // Each entry has its own try, so a value that fails is skipped
                                    // without dropping the rest.
                                    try {
                                        String key = keys.next();
                                        Object value = jsonBundle.opt(key);
                                        if (value == null) {
                                            continue;
                                        }
                                        // Integers and booleans keep their types. Anything else,
                                        // such as a double, a long or a nested object, is stored
                                        // as its string form, so 1.5 arrives as "1.5".
                                        if (value instanceof Integer) {
                                            bundle.putInt(key, (int) value);
                                        } else if (value instanceof Boolean) {
                                            bundle.putBoolean(key, (boolean) value);
                                        } else {
                                            bundle.putString(key, String.valueOf(value));
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                        gameListener.openPage(context, new ComponentName(packageName, activity), bundle);
                    } else {
                        return false;
                    }
                } else {
                    // The URL travels in the Bundle. The null component makes
                    // DefJSCallGameImp.openPage treat the request as a link rather than an
                    // activity launch.
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decrypt(""), url);
                    gameListener.openPage(context, null, bundle);
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Reads a position, an ad id and a busy flag that defaults to false. The ad id is also stored
     * as the ScriptRunner script before the listener is asked to show the ad.
     */
    @SuppressLint("NewApi")
    @Override
    @JavascriptInterface
    public boolean showAD(String data) {
        if (gameListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String position = jsonObject.optString(StringDecryptor.decrypt(""));
                String adId = jsonObject.optString(StringDecryptor.decrypt(""));
                boolean isBusy = jsonObject.optBoolean(StringDecryptor.decrypt(""), false);
                ScriptRunner.getInstance().setScript(adId);
                gameListener.showAD(context, position, adId, isBusy);
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    @Override
    @JavascriptInterface
    public boolean logout() {
        if (gameListener != null) {
            gameListener.logout(context);
        }
        return false;
    }

    @JavascriptInterface
    public void gameOver() {
        if (gameListener != null) {
            gameListener.gameOver(context);
        }
    }

    /**
     * Builds the JSON the page reads for client state. It holds an optional token and afid, the
     * time zone offset, the AB group, a BrowserConfig count, a fixed 1, a 0/1 account flag, a
     * TokenProvider token, a signed order query, script parameters as nested JSON text, the locale
     * tag and the package name. Any exception leaves the result null, so the page gets null
     * instead of partial data.
     */
    @Override
    @JavascriptInterface
    public String getClientParams() {
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject();

            // MODE_MULTI_PROCESS makes the preferences reload from disk, so values written by
            // another process are seen.
            SharedPreferences preferences = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_MULTI_PROCESS);
            String afid = preferences.getString(StringDecryptor.decrypt(""), null);
            String token = RequestUtils.getToken(context);
            // Token and afid are added only when non-empty, so the page must treat their keys as
            // optional.
            if (!TextUtils.isEmpty(token)) {
                jsonObject.put(StringDecryptor.decrypt(""), token);
            }
            if (!TextUtils.isEmpty(afid)) {
                jsonObject.put(StringDecryptor.decrypt(""), afid);
            }

            // Time zone offset in minutes
            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = calendar.getTimeZone();
            // getOffset returns milliseconds and includes daylight saving at the current instant.
            int offset = timeZone.getOffset(calendar.getTimeInMillis());
            // For example, UTC+8 gives 28,800,000 ms, which becomes 480 minutes; UTC-5 gives -300.
            // Integer division truncates, and UTC+5:45 gives 345.
            offset = offset / 1000 / 60;
            jsonObject.put(StringDecryptor.decrypt(""), offset);
            jsonObject.put(StringDecryptor.decrypt(""), SdkGlobals.getStoreConfig().getAbGroup());
            jsonObject.put(StringDecryptor.decrypt(""), BrowserConfig.getInstance(context).getCount());
            jsonObject.put(StringDecryptor.decrypt(""), 1);

            boolean hasAccount = AccountDbHelper.hasAccount(context);
            // Sent as 1 or 0 rather than as a JSON boolean.
            jsonObject.put(StringDecryptor.decrypt(""), hasAccount ? 1 : 0);

            String vp = TokenProvider.getInstance().getToken(context);
            jsonObject.put(StringDecryptor.decrypt(""), vp);
            if (SdkGlobals.getStoreConfig() != null) {
                // Built from the store config's order info and added only when a store config
                // exists.
                String pci = RequestUtils.buildSignedQuery(context, SdkGlobals.getStoreConfig().getOrderInfo());
                jsonObject.put(StringDecryptor.decrypt(""), pci);
            }

            // Each parameter is read with getString, so entries whose values are not strings come
            // out null and do not end up in the nested object. The nested object is sent as a
            // string, which the page must parse again.
            Bundle scriptParams = SdkGlobals.getStoreConfig().getScriptParams();
            if (scriptParams != null) {
                JSONObject js = new JSONObject();

                Set<String> keySet = scriptParams.keySet();
                for (String key : keySet) {
                    String value = scriptParams.getString(key);
                    js.put(key, value);
                }

                jsonObject.put(StringDecryptor.decrypt(""), js.toString());
            }
            jsonObject.put(StringDecryptor.decrypt(""), RequestUtils.getLocaleTag());
            jsonObject.put(StringDecryptor.decrypt(""), context.getPackageName());
            result = jsonObject.toString();
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 检查包名对应的package是否已安装
     */
    @Override
    @JavascriptInterface
    public boolean isPackageInstalled(String packageName) {
        // A null or empty name returns false without asking PackageUtils.
        if (!TextUtils.isEmpty(packageName)) {
            return PackageUtils.isPackageInstalled(context, packageName);
        }
        return false;
    }

    /**
     * 检测是否登录状态
     * 返回true 代表已经登录，false代表未登录
     */
    @Override
    @JavascriptInterface
    public boolean isLogin() {
        return AccountDbHelper.hasAccount(context);
    }

    /**
     * Turns a page event into a logger event. The name and optional label go into the Bundle, and
     * each non-empty entry of the value object is added with a type chosen by putTypedValue. A
     * Bundle entry is then read as the numeric event id. The method returns at once when no logger
     * is set, and any parse error drops the whole event.
     */
    @Override
    @JavascriptInterface
    public void logStatistic(String data) {
        if (SdkGlobals.getLogger() == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            Bundle bundle = new Bundle();
            String eventName = jsonObject.optString(StringDecryptor.decrypt(""));
            String eventLabel = jsonObject.optString(StringDecryptor.decrypt(""));
            JSONObject eventValue = jsonObject.optJSONObject(StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), eventName);
            if (!TextUtils.isEmpty(eventLabel)) {
                bundle.putString(StringDecryptor.decrypt(""), eventLabel);
            }
            if (eventValue != null) {
                Iterator<String> keys = eventValue.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    String value = eventValue.optString(key);
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    putTypedValue(bundle, key, value);
                }
            }

            String value = bundle.getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            int eventId = -1;
            // For example, "1024" gives id 1024, while "", "12a" or "-5" leave -1 because
            // isDigitsOnly rejects the minus sign. A digit string too long for an int makes
            // parseInt throw, and the event is dropped.
            if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                eventId = Integer.parseInt(value);
            }
            bundle.remove(StringDecryptor.decrypt(""));
            // Only positive ids are used. 0 and -1 fall back to the fixed default event id.
            if (eventId > 0) {
                SdkGlobals.getLogger().logEvent(eventId, bundle);
            } else {
                SdkGlobals.getLogger().logEvent(67262581, bundle);
            }
        } catch (Exception e) {
        }
    }

    // Picks the bundle value type from the key's suffix
    private void putTypedValue(Bundle bundle, String key, String value) {
        // Suffixes are tested in order and the first match wins; a key that matches none is stored
        // as a string. A value that does not parse for its suffix, such as "abc" for a long,
        // throws NumberFormatException. logStatistic catches it, so the whole event is lost.
        if (key.endsWith(StringDecryptor.decrypt(""))) {
            bundle.putString(key, value);
        } else if (key.endsWith(StringDecryptor.decrypt(""))) {
            long valueLong = Long.valueOf(value);
            bundle.putLong(key, valueLong);
        } else if (key.endsWith(StringDecryptor.decrypt(""))) {
            double valueDouble = Double.valueOf(value);
            bundle.putDouble(key, valueDouble);
        } else if (key.endsWith(StringDecryptor.decrypt(""))) {
            // Boolean.valueOf gives true only for "true" in any letter case, so "1" or "yes"
            // become false.
            boolean valueBoolean = Boolean.valueOf(value);
            bundle.putBoolean(key, valueBoolean);
        } else {
            bundle.putString(key, value);
        }
    }

    /**
     * Maps the result field through parsePlayResult to -1, 0 or 1. It passes that code to the
     * listener together with the non-empty string entries of the nested object; without a nested
     * object the Bundle is null.
     */
    @SuppressLint("NewApi")
    @Override
    @JavascriptInterface
    public void playResult(String data) {
        if (gameListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String result = jsonObject.optString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                int resultCode = parsePlayResult(result);
                JSONObject jsonBundle = jsonObject.optJSONObject(StringDecryptor.decrypt(""));
                Bundle bundle = null;
                if (jsonBundle != null) {
                    bundle = new Bundle();
                    Iterator<String> keys = jsonBundle.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        String value = jsonBundle.optString(key);
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        bundle.putString(key, value);
                    }
                }
                gameListener.playResult(context, resultCode, bundle);
            } catch (Exception e) {
            }

        }
    }

    /**
     * Reads a load type through parseLoadMode and a script, which is stored through
     * ScriptRunner.setScript. It then collects the non-empty string entries of the nested object
     * into a Bundle and passes it to the listener.
     */
    @SuppressLint("NewApi")
    @JavascriptInterface
    @Override
    public void preLoad(String json) {
        if (gameListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String typeText = jsonObject.optString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                int type = parseLoadMode(typeText);
                String script = jsonObject.optString(StringDecryptor.decrypt(""));

                ScriptRunner.getInstance().setScript(script);

                Map<String, String> bundle = new LinkedHashMap<>();
                JSONObject jsonBundle = jsonObject.optJSONObject(StringDecryptor.decrypt(""));
                Bundle b = null;
                if (jsonBundle != null) {
                    b = new Bundle();
                    Iterator<String> keys = jsonBundle.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        String value = jsonBundle.optString(key);
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        b.putString(key, value);
                    }
                }
                gameListener.playResult(context, type, b);

            } catch (Exception ignored) {
            }

        }
    }

    private int parseLoadMode(String param) {
        int result = 0;
        if (TextUtils.isEmpty(param)) {
            return result;
        }
        if (StringDecryptor.decrypt("").equalsIgnoreCase(param)) {
        }
        return result;
    }

    /**
     * Compares the value, ignoring case, against two constants: the first gives 0 and the second
     * gives 1. Anything else, including null or empty, gives -1, which DefJSCallGameImp.playResult
     * ignores.
     */
    private int parsePlayResult(String param) {
        int result = -1;
        if (TextUtils.isEmpty(param)) {
            return result;
        }
        if (StringDecryptor.decrypt("").equalsIgnoreCase(param)) {
            result = 0;
        } else if (StringDecryptor.decrypt("").equalsIgnoreCase(param)) {
            result = 1;
        }
        return result;
    }

    /**
     * Returns this so the call can be chained. It replaces any earlier listener, including the
     * DefJSCallGameImp that EllalorBrowserView installs.
     */
    public ActivityWebView setGameListener(GameBridge listener) {
        gameListener = listener;
        return this;
    }

    /**
     * evaluateJavascript is available from API 19 and runs the script in the current page. Below
     * that, the string goes to loadUrl unchanged, so it runs only if written as a javascript: URL.
     */
    public void evaluateScript(String script) {
        if (Build.VERSION.SDK_INT >= 19) {
            evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    onResult(value);
                }

                public void onResult(String result) {

                }
            });
        } else {
            loadUrl(script);
        }
    }

    /**
     * Called by EllalorBrowserView.handleBack and left to TercelWebView.
     */
    @Override
    public boolean handleBack() {
        return super.handleBack();
    }

    /**
     * Detaches the view from its parent, stops loading, drops child views, unregisters the account
     * receiver, destroys the WebView and resets ScriptRunner. Any Throwable is swallowed, so
     * teardown never throws. EllalorBrowserView calls this when it is detached from the window.
     */
    @Override
    public void destroyWebView() {
        try {
            // The view leaves its parent before destroy, because a WebView should not be destroyed
            // while still attached.
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            stopLoading();
            removeAllViews();
            // Unregistering before destroy keeps a late account change from calling loadUrl on a
            // destroyed WebView.
            DataChangeReceiver.unregister(context, accountCallback);
            destroy();
            ScriptRunner.getInstance().reset();
        } catch (Throwable ignored) {
        }

    }

    /**
     * Reached through EllalorBrowserView.onActivityResult and handled by TercelWebView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
