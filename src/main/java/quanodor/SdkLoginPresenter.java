/*
 * Signs in through AuthManager and then exchanges the resulting token with AccountRequester.login,
 * saving the account and passing it to the callback. A helper failure reaches the callback as
 * onFailure with -100, and a login failure as -101. Events are logged through the inherited
 * bundle, cleared before each later event, and only when SdkGlobals has a logger. onResume
 * releases and drops the helper, after which onActivityResult no longer forwards to it.
 */
package quanodor;

import android.content.Intent;

import org.n.account.core.model.UserAccount;

public class SdkLoginPresenter extends BaseLoginHandler{
    final static String tag = StringDecryptor.decrypt("");
    /**
     * Created in the constructor and set to null in onResume.
     */
    AuthManager helper;

    public SdkLoginPresenter(ContextProvider contextProvider, int requestCode) {
        super(contextProvider, requestCode);
        helper = new AuthManager(contextProvider.getContext());
    }

    @Override
    protected void start(final LoginCallback callback) {
        // Kept in the inherited field because the AuthManager callbacks and the login callbacks
        // read it after start returns.
        this.callback = callback;
        if (SdkGlobals.getEventLogger() != null){
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SdkGlobals.getEventLogger().logEvent(67262581, bundle);
        }
        helper.start(new AuthCallback() {
            @Override
            public void onProgress(int type) {
                // Helper progress becomes onStatus with this presenter's requestCode. The type
                // argument is ignored.
                if (SdkLoginPresenter.this.callback != null){
                    SdkLoginPresenter.this.callback.onStatus(requestCode);
                }
            }

            @Override
            public void onSuccess(int type, final String psToken) {
                if (SdkGlobals.getEventLogger() != null) {
                    bundle.clear();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    SdkGlobals.getEventLogger().logEvent(67244405, bundle);
                }
                if (SdkLoginPresenter.this.callback != null){
                    // onCancel is sent before the token exchange begins.
                    SdkLoginPresenter.this.callback.onCancel();
                }
                loginWithToken(psToken);
            }

            @Override
            public void onError(int type, String msg) {
                if (SdkGlobals.getEventLogger() != null) {
                    bundle.clear();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    SdkGlobals.getEventLogger().logEvent(67244405, bundle);
                }
                if (SdkLoginPresenter.this.callback != null){
                    SdkLoginPresenter.this.callback.onCancel();
                    // -100 marks a failure in the helper stage, separate from -101 in the login
                    // stage. The helper's own type is dropped.
                    SdkLoginPresenter.this.callback.onFailure(-100, msg);
                }
            }
        });
    }

    private void loginWithToken(String psToken) {
        // Nothing is sent when contextProvider is null or finishing. The callback then hears
        // nothing after the onCancel already sent.
        if (contextProvider == null || contextProvider.isFinishing()){
            return;
        }
        AccountRequester requester = new AccountRequester(contextProvider.getContext());
        requester.login(psToken, StringDecryptor.decrypt(""), new ResponseCallback<UserAccount>() {
            @Override
            public void onStart() {
                if(null != callback){
                    callback.onProgress(requestCode);
                }
            }

            @Override
            public void onSuccess(UserAccount result) {
                // The account is saved before the callback is told. This success path sends no
                // onCancel.
                result.save(contextProvider.getContext(), true);
                if (null != callback) {
                    callback.setListener(result);
                }
                if (SdkGlobals.getEventLogger() != null) {
                    bundle.clear();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    if (null != result){
                        // Logs the enabled flag from SessionStore2 as a string.
                        bundle.putString(StringDecryptor.decrypt(""),String.valueOf(SessionStore2.getInstance().isEnabled()));
                    }
                    SdkGlobals.getEventLogger().logEvent(67244405, bundle);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (null != callback){
                    // The server's errorCode is replaced by -101, and no onCancel is sent on this
                    // path.
                    callback.onFailure(-101, msg);
                }
                if (SdkGlobals.getEventLogger() != null) {
                    bundle.clear();
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    SdkGlobals.getEventLogger().logEvent(67244405, bundle);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onResume() {
        // Releasing and then nulling the helper means later onActivityResult calls skip it.
        if (null != helper){
            helper.release();
            helper = null;
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handler gets the result first, then the helper.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != helper){
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

}
