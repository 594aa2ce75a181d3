/*
 * Logs in with a fixed token through AccountRequester.loginWithToken, saves the returned account
 * and hands it to the callback. Failures go to onFailure. The flow needs no arguments bundle and
 * keeps no state, so onResume and onDestroy do nothing.
 */
package quanodor;

import android.content.Intent;
import android.os.Bundle;

import org.n.account.core.model.UserAccount;

public class GuestLoginPresenter extends BaseLoginHandler{
    final static String tag = StringDecryptor.decrypt("");
    public GuestLoginPresenter(ContextProvider contextProvider, int requestCode) {
        super(contextProvider, requestCode);
    }

    @Override
    public void onCreate(Bundle bundle, LoginCallback callback) {
        super.onCreate(bundle, callback);
    }

    @Override
    protected void start(final LoginCallback callback) {
        // onCancel is sent before the request starts. The callback therefore sees onStatus,
        // onCancel, then onProgress from onStart, then onCancel again before setListener or
        // onFailure.
        if (callback != null){
            callback.onStatus(requestCode);
            callback.onCancel();
        }
        AccountRequester requester = new AccountRequester(contextProvider.getContext());
        requester.loginWithToken(StringDecryptor.decrypt(""), new ResponseCallback<UserAccount>() {
            @Override
            public void onStart() {
                if (null != callback){
                    callback.onProgress(requestCode);
                }
            }

            @Override
            public void onSuccess(UserAccount result) {
                // Saved before the callback is told, even when callback is null.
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

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
