/*
 * Default account proxy behind AccountPlugin. The bind, login and logout hooks have empty bodies
 * for subclasses to fill, and handlePlay launches ForwardActivity. getAccountJson builds a JSON
 * object holding the stored account name, passes it to a shared listener and then returns it as
 * text. sendGameEvent decodes an action type from the parameters and turns it into a broadcast or
 * a service start limited to this app's package.
 */
package org.ellalor.chaos.plugin.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;
import org.n.account.core.model.UserAccount;

import quanodor.AccountDbHelper;
import quanodor.CallbackDispatcher;
import quanodor.ForwardActivity;
import quanodor.ListenerHolder;
import quanodor.StringDecryptor;

public class AccountProxy {
    protected Context context;

    public AccountProxy(Context context2) {
        this.context = context2;
    }

    private int parseActionType(String str) {
        // Three fixed names map case-insensitively to 0, 1 and 2; an empty or unknown name gives
        // -1, which sendGameEvent treats as nothing to do.
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        if (StringDecryptor.decrypt("").equalsIgnoreCase(str)) {
            return 0;
        }
        if (StringDecryptor.decrypt("").equalsIgnoreCase(str)) {
            return 1;
        }
        if (StringDecryptor.decrypt("").equalsIgnoreCase(str)) {
            return 2;
        }
        return -1;
    }

    private long optLongValue(JSONObject json, String str) {
        try {
            // A missing or non-numeric key gives 0 from optLong, and any other exception also
            // falls back to 0.
            return json.optLong(str);
        } catch (Exception unused) {
            return 0;
        }
    }

    public void onBind(JSONObject params) {
    }

    public void handlePlay(JSONObject params, CallbackDispatcher callback) {
        ForwardActivity.launchTarget(this.context);
    }

    public String getAccountJson(JSONObject params) {
        try {
            JSONObject result = new JSONObject();
            UserAccount queryAccount = AccountDbHelper.queryAccount(this.context);
            // The name is added only when an account exists and its name is not empty; otherwise
            // the result is the empty object "{}".
            if (!(queryAccount == null || TextUtils.isEmpty(queryAccount.name))) {
                result.put(StringDecryptor.decrypt(""), queryAccount.name);
            }
            // The listener receives the object before it is serialised; any exception thrown here
            // makes the method return null instead of the JSON.
            ListenerHolder.getListener().onResult(result);
            return result.toString();
        } catch (Exception unused) {
            return null;
        }
    }

    public void onLogin(JSONObject params) {
    }

    public void onLogout(JSONObject params) {
    }

    public void sendGameEvent(JSONObject params) {
        int parseActionType = parseActionType(params.optString(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        JSONObject optJSONObject = params.optJSONObject(StringDecryptor.decrypt(""));
        // Nothing happens without a context or a recognised action type.
        if (this.context != null && parseActionType != -1) {
            if (parseActionType != 0) {
                if (parseActionType != 1) {
                    // Type 2 reads two long values from the nested object and broadcasts them with
                    // code 21; setPackage limits delivery to receivers in this app.
                    if (parseActionType == 2) {
                        if (optJSONObject == null) {
                            return;
                        }
                        try {
                            long optLongValue = optLongValue(optJSONObject, StringDecryptor.decrypt(""));
                            long optLongValue2 = optLongValue(optJSONObject, StringDecryptor.decrypt(""));
                            Intent intent = new Intent(StringDecryptor.decrypt(""));
                            intent.putExtra(StringDecryptor.decrypt(""), optLongValue);
                            intent.putExtra(StringDecryptor.decrypt(""), 21);
                            intent.putExtra(StringDecryptor.decrypt(""), optLongValue2);
                            intent.setPackage(this.context.getPackageName());
                            this.context.sendBroadcast(intent);
                        } catch (Exception unused) {
                        }
                    }
                } else {
                    try {
                        // If the nested object is absent, this line throws inside the try and the
                        // exception is ignored, so no service is started.
                        if (optJSONObject.optInt(StringDecryptor.decrypt("")) == 1) {
                            Intent intent2 = new Intent();
                            // The service action is the package name with a fixed suffix appended,
                            // and setPackage keeps the start request inside this app.
                            intent2.setAction(this.context.getPackageName().concat(StringDecryptor.decrypt("")));
                            intent2.setPackage(this.context.getPackageName());
                            this.context.startService(intent2);
                        }
                    } catch (Exception unused) {
                    }
                }
            } else if (optJSONObject != null) {
                try {
                    // Type 0 builds the same broadcast as type 2 but sends code 1, and it needs
                    // the nested object to be present.
                    long optLongValue3 = optLongValue(optJSONObject, StringDecryptor.decrypt(""));
                    long optLongValue4 = optLongValue(optJSONObject, StringDecryptor.decrypt(""));
                    Intent intent3 = new Intent(StringDecryptor.decrypt(""));
                    intent3.putExtra(StringDecryptor.decrypt(""), optLongValue3);
                    intent3.putExtra(StringDecryptor.decrypt(""), 1);
                    intent3.putExtra(StringDecryptor.decrypt(""), optLongValue4);
                    intent3.setPackage(this.context.getPackageName());
                    this.context.sendBroadcast(intent3);
                } catch (Exception unused2) {
                }
            }
        }
    }
}
