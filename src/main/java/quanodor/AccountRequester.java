/*
 * Builds and sends account requests. Each one uses a RequestBuilder2 from RequestClientFactory
 * with request type 17, takes a URL and form body from RequestBodyFactory, sets a parser that
 * turns the reply into the callback's result type, and adds interceptors before calling execute.
 * Results come back only through the callback; the methods return nothing. One stored Context is
 * shared by every builder, parser and interceptor.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import org.n.account.core.model.BindInfo;
import org.n.account.core.model.UserAccount;

/**
 * Requester.
 */ 
public class AccountRequester {

    Context context;

    public AccountRequester(Context context) {
        this.context = context;
    }

    /**
     * An empty id fails at once with status -4113 and sends no request; with a null callback it
     * just returns. An empty pwd is first replaced by a decrypted default value, and verifyPwd
     * then compares pwd against a decrypted marker. ResponseInfoInterceptor is added only when
     * they differ.
     */
    public void login(String id, String pwd, ResponseCallback<UserAccount> callback) {
        if (TextUtils.isEmpty(id)) {
            if (null != callback) callback.onError(-4113, StringDecryptor.decrypt(""));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            pwd = StringDecryptor.decrypt("");
        }
        boolean verifyPwd = !StringDecryptor.decrypt("").equals(pwd);
        RequestBuilder2 builder = RequestClientFactory.getInstance(this.context).newRequestBuilder();
        // Password login always uses a type-3 parser and HeaderSigningInterceptor.
        builder.setUrl(RequestBodyFactory.getLoginUrl(this.context)).setRequestType(17).setBody(RequestBodyFactory.buildSignedForm(this.context, id, pwd)).setCallback(callback).setParser(new AccountResponseParser(this.context, 3)).addInterceptor(new HeaderSigningInterceptor(this.context));
        if (verifyPwd) {
            builder.addInterceptor(new ResponseInfoInterceptor(this.context));
        }
        builder.build().execute();
    }

    /**
     * Token login uses a type-11 parser and adds no HeaderSigningInterceptor.
     * ResponseInfoInterceptor depends on the same marker check that login uses.
     */
    public void loginWithToken(String credential, ResponseCallback<UserAccount> callback) {
        boolean verifyPwd = !StringDecryptor.decrypt("").equals(credential);
        RequestBuilder2 builder = RequestClientFactory.getInstance(this.context).newRequestBuilder();
        builder.setUrl(RequestBodyFactory.getLoginUrl(this.context)).setRequestType(17)
                .setBody(RequestBodyFactory.buildTokenForm(this.context, credential)).setCallback(callback)
                .setParser(new AccountResponseParser(this.context, 11));
        if (verifyPwd) {
            builder.addInterceptor(new ResponseInfoInterceptor(this.context));
        }
        builder.build().execute();
    }

    /**
     * Uses the typed login URL, and the caller's type goes into both the form body and the parser.
     */
    public void requestVerifyCode(String code, int type, String pwd, String action, ResponseCallback<UserAccount> callback) {
        boolean verifyPwd = !StringDecryptor.decrypt("").equals(pwd);
        RequestBuilder2 builder = RequestClientFactory.getInstance(this.context).newRequestBuilder();
        builder.setUrl(RequestBodyFactory.getTypedLoginUrl(this.context)).setRequestType(17)
                .setBody(RequestBodyFactory.buildTypedForm(this.context, type, code, action)).setCallback(callback).setParser(new AccountResponseParser(this.context, type));
        if (verifyPwd) {
            builder.addInterceptor(new ResponseInfoInterceptor(this.context));
        }
        builder.build().execute();
    }

    /**
     * Signs with the given account through ModelSigningInterceptor and always adds
     * ResponseInfoInterceptor. JsonResultChecker gets typeId.
     */
    public void switchAccount(UserAccount account, String token, int typeId, ResponseCallback<UserAccount> callback) {
        RequestBuilder2 builder = RequestClientFactory.getInstance(this.context).newRequestBuilder();
        builder.setUrl(RequestBodyFactory.getSwitchAccountUrl(this.context)).setRequestType(17)
                .setBody(RequestBodyFactory.buildTypedValueForm(this.context, typeId, token)).setCallback(callback)
                .setParser(new JsonResultChecker(this.context, typeId)).addInterceptor(new ModelSigningInterceptor(this.context , account)).addInterceptor(new ResponseInfoInterceptor(this.context));
        builder.build().execute();
    }

    /**
     * The account goes to HeaderSigningInterceptor, which lets AccountDbHelper.updateAccount sign
     * with an account it has already cleared locally.
     */
    public void uploadAvatar(UserAccount account, ResponseCallback<String> callback) {
        RequestBuilder2 builder = RequestClientFactory.getInstance(this.context).newRequestBuilder();
        builder.setUrl(RequestBodyFactory.getUploadAvatarUrl(this.context)).setRequestType(17)
                .setBody(RequestBodyFactory.buildCommonForm(this.context)).setCallback(callback).setParser(new DefaultResponseParser(this.context))
                .addInterceptor(new HeaderSigningInterceptor(this.context, account));
        builder.build().execute();
    }

    public void fetchBindInfo(ResponseCallback<BindInfo> callback) {
        RequestBuilder2 builder = RequestClientFactory.getInstance(this.context).newRequestBuilder();
        builder.setUrl(RequestBodyFactory.getBindInfoUrl(this.context)).setRequestType(17)
                .setBody(RequestBodyFactory.buildCommonForm(this.context)).setCallback(callback).setParser(new BindInfoParser(this.context))
                .addInterceptor(new HeaderSigningInterceptor(this.context));
        builder.build().execute();
    }

    /**
     * The only request that also adds ResponseHeaderInterceptor. AccountInfoLoader turns the reply
     * into a UserAccount.
     */
    public void fetchUserInfo(ResponseCallback<UserAccount> callback) {
        RequestBuilder2 builder = RequestClientFactory.getInstance(this.context).newRequestBuilder();
        builder.setUrl(RequestBodyFactory.getUserInfoUrl(this.context)).setRequestType(17)
                .setBody(RequestBodyFactory.buildCommonForm(this.context)).setCallback(callback)
                .setParser(new AccountInfoLoader(this.context)).addInterceptor(new HeaderSigningInterceptor(this.context))
                .addInterceptor(new ResponseHeaderInterceptor(this.context));
        builder.build().execute();
    }

    /**
     * Sends to the login URL but parses with AccountBuilder; the phone form carries type, code,
     * pwd and action.
     */
    public void bindPhone(String code, int type, String pwd, String action, ResponseCallback<UserAccount> callback) {
        boolean verifyPwd = !StringDecryptor.decrypt("").equals(pwd);
        RequestBuilder2 builder = RequestClientFactory.getInstance(this.context).newRequestBuilder();
        builder.setUrl(RequestBodyFactory.getLoginUrl(this.context)).setRequestType(17)
                .setBody(RequestBodyFactory.buildBindPhoneForm(this.context, type, code, pwd, action)).setCallback(callback)
                .setParser(new AccountBuilder(this.context));
        if (verifyPwd) {
            builder.addInterceptor(new ResponseInfoInterceptor(this.context));
        }
        builder.build().execute();
    }

    /**
     * Same as bindPhone except that the form body comes from buildBindEmailForm.
     */
    public void bindEmail(String code, int type, String pwd, String action, ResponseCallback<UserAccount> callback) {
        boolean verifyPwd = !StringDecryptor.decrypt("").equals(pwd);
        RequestBuilder2 builder = RequestClientFactory.getInstance(this.context).newRequestBuilder();
        builder.setUrl(RequestBodyFactory.getLoginUrl(this.context)).setRequestType(17)
                .setBody(RequestBodyFactory.buildBindEmailForm(this.context, type, code, pwd, action)).setCallback(callback).setParser(new AccountBuilder(this.context));
        if (verifyPwd) {
            builder.addInterceptor(new ResponseInfoInterceptor(this.context));
        }
        builder.build().execute();
    }
}
