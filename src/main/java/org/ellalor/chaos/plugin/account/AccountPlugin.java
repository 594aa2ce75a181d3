/*
 * Plugin entry point for account actions coming from the web bridge. exec resolves the action name
 * to a case index. Some actions register the callback in CallbackRegistry under the action name
 * and forward to the shared AccountProxy, which answers later. Others reply at once through the
 * callback or return a JSON string directly. The proxy lives in a static field: the constructor
 * installs a default only if none is set, and configProxy replaces it with any non-null proxy.
 */
package org.ellalor.chaos.plugin.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.n.account.core.model.UserAccount;

import quanodor.AccountDbHelper;
import quanodor.BaseController;
import quanodor.CallbackDispatcher;
import quanodor.CallbackRegistry;
import quanodor.CallbackResult;
import quanodor.ExecutablePlugin;
import quanodor.StringDecryptor;

public class AccountPlugin extends ExecutablePlugin {
    private static boolean DEBUG = false;
    /**
     * This static is shared by every plugin instance, so a proxy set through configProxy applies
     * to all of them.
     */
    public static AccountProxy mAccountPluginProxy;
    private static String TAG = StringDecryptor.decrypt("");

    public AccountPlugin(Context context, BaseController controller) {
        super(context, controller);
        // A proxy installed earlier through configProxy is kept, because the default is created
        // only when the field is still null.
        if (mAccountPluginProxy == null) {
            mAccountPluginProxy = new AccountProxy(context);
        }
    }

    @Override
    public String getVersion() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String exec(String action, JSONObject args, CallbackDispatcher callback) {
        String resultText;
        if (DEBUG) {
            Log.i(TAG, StringDecryptor.decrypt("") + action + StringDecryptor.decrypt("") + args.toString());
        }
        int c = -1;
        // The hashCode switch narrows the name to one candidate and equals confirms it; an unknown
        // name or a hash collision leaves c at -1, which matches no case.
        switch (action.hashCode()) {
            case -1031001564:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    c = 7;
                    break;
                }
                break;
            case -903145504:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    c = 3;
                    break;
                }
                break;
            case -319430103:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    c = 4;
                    break;
                }
                break;
            case -140458505:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    c = 6;
                    break;
                }
                break;
            case 90449831:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    c = 1;
                    break;
                }
                break;
            case 103149417:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    c = 0;
                    break;
                }
                break;
            case 1540819057:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    c = 5;
                    break;
                }
                break;
            case 2064555103:
                if (action.equals(StringDecryptor.decrypt(""))) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0: {
                // The callback is registered before the proxy runs so that a result delivered
                // later can find it; the base handlePlay only launches ForwardActivity.
                CallbackRegistry.getInstance().register(action, callback);
                AccountProxy proxy = mAccountPluginProxy;
                if (proxy != null) {
                    proxy.handlePlay(args, callback);
                }
                return null;
            }
            case 1: {
                AccountProxy proxy = mAccountPluginProxy;
                if (proxy != null) {
                    // The JSON is returned synchronously, and the callback is not used for this
                    // action.
                    return proxy.getAccountJson(args);
                }
                return null;
            }
            case 2:
                // The reply text is picked by whether an account is stored and is sent at once
                // with SUCCESS status.
                if (AccountDbHelper.hasAccount(getContext())) {
                    resultText = "";
                } else {
                    resultText = "";
                }
                callback.sendResult(new CallbackResult(CallbackResult.Status.SUCCESS, StringDecryptor.decrypt(resultText)));
                break;
            case 3: {
                // Login and logout register the callback and forward to the proxy; the base hooks
                // have empty bodies, so a reply comes only when other code delivers through
                // CallbackRegistry.
                CallbackRegistry.getInstance().register(action, callback);
                AccountProxy proxy = mAccountPluginProxy;
                if (proxy != null) {
                    proxy.onLogin(args);
                }
                return null;
            }
            case 4: {
                CallbackRegistry.getInstance().register(action, callback);
                AccountProxy proxy = mAccountPluginProxy;
                if (proxy != null) {
                    proxy.onLogout(args);
                }
                return null;
            }
            case 5: {
                AccountProxy proxy = mAccountPluginProxy;
                if (proxy != null) {
                    // No callback is registered here; the game event is fire-and-forget.
                    proxy.sendGameEvent(args);
                }
                return null;
            }
            case 6:
                String buildAccountJson = buildAccountJson(AccountDbHelper.queryAccount(getContext()));
                // ERROR is sent when no account is stored or building its JSON failed, since
                // buildAccountJson returns null in both cases.
                CallbackResult result = TextUtils.isEmpty(buildAccountJson) ? new CallbackResult(CallbackResult.Status.ERROR) : new CallbackResult(CallbackResult.Status.SUCCESS, buildAccountJson);
                callback.sendResult(result);
                break;
            case 7: {
                // The bind result comes later through CallbackRegistry, for example from
                // AccountBindHandler's delivery.
                CallbackRegistry.getInstance().register(action, callback);
                AccountProxy proxy = mAccountPluginProxy;
                if (proxy != null) {
                    proxy.onBind(args);
                }
                return null;
            }
        }
        // Cases that reply through the callback, and unknown actions, return null.
        return null;
    }

    private String buildAccountJson(UserAccount userAccount) {
        // A missing account gives null, which the caller turns into an ERROR reply.
        if (userAccount == null) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(""), userAccount.nickName);
            jSONObject.put(StringDecryptor.decrypt(""), userAccount.phone);
            jSONObject.put(StringDecryptor.decrypt(""), userAccount.accountType);
            jSONObject.put(StringDecryptor.decrypt(""), userAccount.name);
            return jSONObject.toString();
        } catch (JSONException unused) {
            return null;
        }
    }

    public static synchronized void configProxy(AccountProxy proxy) {
        // A null argument is ignored, so once a proxy is set it can be replaced but never cleared.
        if (proxy != null) {
            mAccountPluginProxy = proxy;
        }
    }
}
