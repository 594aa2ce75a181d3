/*
 * Runs an email-binding login that mirrors the phone flow. start reads two strings from the bundle
 * kept by onCreate and calls AccountRequester.bindEmail, keeping the returned account unsaved.
 * onNewIntent sends that account with a password to switchAccount and saves the result. Every
 * error, with no exceptions, is reported as onCancel followed by onFailure.
 */
package quanodor;

import android.content.Intent;
import android.os.Bundle;

import org.n.account.core.model.UserAccount;

public class AccountRegisterPresenter extends BaseLoginHandler{
    final static String tag = StringDecryptor.decrypt("");
    private Bundle arguments;
    /**
     * Set by bindEmail's success, used by onNewIntent and reset by onResume.
     */
    private UserAccount account;

    public AccountRegisterPresenter(ContextProvider contextProvider, int requestCode) {
        super(contextProvider, requestCode);
    }

    @Override
    public void onCreate(Bundle bundle, LoginCallback callback) {
        // Kept before delegating so start can read it.
        arguments = bundle;
        super.onCreate(bundle, callback);
    }

    @Override
    protected void start(final LoginCallback callback) {
        if (callback != null){
            callback.onStatus(requestCode);
        }
        // A missing bundle ends the flow with a single onCancel.
        if (null == arguments){
            if (null != callback){
                callback.onCancel();
            }
            return;
        }
        String deviceToken = arguments.getString(StringDecryptor.decrypt(""));
        String deviceInfo = arguments.getString(StringDecryptor.decrypt(""));
        AccountRequester requester = new AccountRequester(contextProvider.getContext());
        requester.bindEmail(deviceToken, requestCode, StringDecryptor.decrypt(""), deviceInfo, new ResponseCallback<UserAccount>() {
            @Override
            public void onStart() {
                if (null != callback){
                    callback.onProgress(requestCode);
                }
            }

            @Override
            public void onSuccess(UserAccount result) {
                // Stored only in memory until switchAccount returns a saved account.
                account = result;
                if (null != callback) {
                    callback.onCancel();
                    callback.setListener(result);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Unlike the phone flow, no error code skips onCancel here.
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
        // After this, switchAccount receives a null account unless bindEmail succeeds again.
        account = null;
    }

    @Override
    public void onNewIntent(final String password, final LoginCallback callback) {
        if (callback != null) {
            callback.onStatus(requestCode);
        }

        AccountRequester requester = new AccountRequester(contextProvider.getContext());
        requester.switchAccount(account, password, requestCode, new ResponseCallback<UserAccount>() {
            @Override
            public void onStart() {
                if(null != callback){
                    callback.onProgress(requestCode);
                }
            }

            @Override
            public void onSuccess(UserAccount result) {
                // Saved before the callback is notified.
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
        super.onActivityResult(requestCode, resultCode, data);
    }

}
