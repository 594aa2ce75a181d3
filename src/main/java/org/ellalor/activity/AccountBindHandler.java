/*
 * Subclass of AccountProxy that handles the bind action. onBind compares one field of the incoming
 * JSON with a fixed value. On a match it requests bind info through AccountRequester, and clears
 * the locally stored account once that request reports it has finished. On no match it clears the
 * account at once. Each path hands a result to CallbackRegistry under a fixed key. Any exception
 * thrown during this is swallowed, so in that case no result is delivered.
 */
package org.ellalor.activity;

import android.content.Context;

import org.json.JSONObject;
import org.n.account.core.model.BindInfo;
import org.ellalor.chaos.plugin.account.AccountProxy;

import quanodor.AccountDbHelper;
import quanodor.AccountRequester;
import quanodor.CallbackRegistry;
import quanodor.CallbackResult;
import quanodor.ResponseCallback;
import quanodor.StringDecryptor;

public class AccountBindHandler extends AccountProxy {
    private Context context2;

    @Override
    public void onBind(JSONObject jSONObject) {
        // The base onBind in AccountProxy has an empty body, so this call adds no behaviour before
        // the local handling.
        super.onBind(jSONObject);
        if (jSONObject != null) {
            try {
                // optString yields a string for a missing key rather than null, so the equals
                // check is safe to run even when the JSON object lacks the field.
                if (StringDecryptor.decrypt("").equals(jSONObject.optString(StringDecryptor.decrypt("")))) {
                    new AccountRequester(this.context2).fetchBindInfo(new ResponseCallback<BindInfo>() {
                        @Override
                        public void onFinish() {
                            // The local account rows are deleted only when the request signals
                            // that it has finished, not when it starts.
                            AccountBindHandler.this.clearAccount();
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(BindInfo bindInfo) {
                            CallbackRegistry.getInstance().deliverResult(StringDecryptor.decrypt(""), new CallbackResult(CallbackResult.Status.SUCCESS, StringDecryptor.decrypt("")));
                        }

                        @Override
                        public void onError(int i, String str) {
                            CallbackRegistry.getInstance().deliverResult(StringDecryptor.decrypt(""), new CallbackResult(CallbackResult.Status.SUCCESS, StringDecryptor.decrypt("")));
                        }
                    });
                } else {
                    // On the no-match path the account data is deleted before the result is
                    // delivered, so whoever receives the result already sees the cleared state.
                    clearAccount();
                    CallbackRegistry.getInstance().deliverResult(StringDecryptor.decrypt(""), new CallbackResult(CallbackResult.Status.SUCCESS, StringDecryptor.decrypt("")));
                }
            } catch (Exception unused) {
            }
        }
    }

    public void clearAccount() {
        // Every stored account record is removed through AccountDbHelper, using this class's own
        // context2 field.
        AccountDbHelper.deleteAllData(this.context2);
    }

    protected AccountBindHandler() {
        // The base class receives a null context, so the inherited context field stays null; this
        // class only uses context2.
        super(null);
    }
}
