/*
 * Runs a phone-binding login on top of BaseLoginHandler. onCreate keeps the arguments bundle, and
 * start sends two of its strings to AccountRequester.bindPhone, keeping the returned account in
 * memory. onNewIntent later sends that account with a code to switchAccount. bindAccount is a
 * separate path that requests a verify code and saves whatever account comes back. On success
 * every request calls onCancel and then setListener. On error it calls onCancel and then
 * onFailure, except for one combination of request code and error code.
 */
package quanodor;

import android.content.Intent;
import android.os.Bundle;

import org.n.account.core.model.UserAccount;

public class AccountLoginPresenter extends BaseLoginHandler{
    final static String tag = StringDecryptor.decrypt("");
    /**
     * Set only in onCreate. start cancels at once while it is still null.
     */
    private Bundle arguments;
    /**
     * Filled by bindPhone's success, read by onNewIntent and cleared by onResume. It is not saved
     * to storage here.
     */
    private UserAccount account;

    public AccountLoginPresenter(ContextProvider contextProvider, int requestCode) {
        super(contextProvider, requestCode);
    }

    @Override
    public void onCreate(Bundle bundle, LoginCallback callback) {
        // Assigned before delegating, so arguments is already set for anything super.onCreate
        // runs.
        arguments = bundle;
        super.onCreate(bundle, callback);
    }

    @Override
    protected void start(final LoginCallback callback) {
        // onStatus is reported first, even when arguments is null.
        if (callback != null){
            callback.onStatus(requestCode);
        }
        // With no arguments nothing is sent. The callback gets only onCancel and never onFailure.
        if (null == arguments){
            if (null != callback){
                callback.onCancel();
            }
            return;
        }
        // getString gives null for an absent key, and that null is passed to bindPhone as it is.
        String deviceToken = arguments.getString(StringDecryptor.decrypt(""));
        String deviceInfo = arguments.getString(StringDecryptor.decrypt(""));
        AccountRequester requester = new AccountRequester(contextProvider.getContext());
        requester.bindPhone(deviceToken, requestCode, StringDecryptor.decrypt(""), deviceInfo, new ResponseCallback<UserAccount>() {
            @Override
            public void onStart() {
                if (null != callback){
                    callback.onProgress(requestCode);
                }
            }

            @Override
            public void onSuccess(UserAccount result) {
                // The account is only kept in memory, while the bindAccount and onNewIntent paths
                // call save on their results.
                account = result;
                if (null != callback) {
                    callback.onCancel();
                    callback.setListener(result);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (null != callback) {
                    // Only requestCode 7 together with errorCode 40004 skips onCancel. For
                    // example, requestCode 7 with error 40003 still gets onCancel and then
                    // onFailure.
                    if (requestCode == 7 && errorCode == 40004){
                        callback.onFailure(errorCode, msg);
                    }else {
                        callback.onCancel();
                        callback.onFailure(errorCode, msg);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * This path has no onStatus call and no null check on bundle, so a null bundle throws at the
     * first getString.
     */
    public void bindAccount(Bundle bundle, final LoginCallback callback){
        String code = bundle.getString(StringDecryptor.decrypt(""));
        String deviceToken = bundle.getString(StringDecryptor.decrypt(""));
        AccountRequester requester = new AccountRequester(contextProvider.getContext());
        requester.requestVerifyCode(code, requestCode, StringDecryptor.decrypt(""), deviceToken, new ResponseCallback<UserAccount>() {
            @Override
            public void onStart() {
                if (null != callback){
                    callback.onProgress(requestCode);
                }
            }

            @Override
            public void onSuccess(UserAccount result) {
                // The account is saved before the callback is told, and it is saved even when
                // callback is null.
                result.save(contextProvider.getContext(), true);
                if (null != callback) {
                    callback.onCancel();
                    callback.setListener(result);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (null != callback) {
                    callback.onCancel();
                    callback.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onResume() {
        // Clears the account from start, so an onNewIntent after this passes null to
        // switchAccount.
        account = null;
    }

    @Override
    public void onNewIntent(String code, final LoginCallback callback) {
        if (callback != null){
            callback.onStatus(requestCode);
        }

        AccountRequester requester = new AccountRequester(contextProvider.getContext());
        requester.switchAccount(account, code, requestCode, new ResponseCallback<UserAccount>() {
            @Override
            public void onStart() {
                if (null != callback){
                    callback.onProgress(requestCode);
                }
            }

            @Override
            public void onSuccess(UserAccount result) {
                result.save(contextProvider.getContext(), true);
                if (null != callback) {
                    callback.onCancel();
                    callback.setListener(result);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (null != callback) {
                    callback.onCancel();
                    callback.onFailure(errorCode, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base handler.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
