/*
 * Turns the already parsed response JSON (the inherited json field, not the body string) into a
 * UserAccount through AccountDbHelper, using the session headers and the type given at
 * construction. The account must pass the third-party binding check. After that, the session token
 * and user id override language and country, and a data-change broadcast is sent before the
 * account is returned.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import org.melberio.core.data.DataChangeReceiver;
import org.n.account.core.model.UserAccount;

public class AccountResponseParser extends AbstractResponseParser {
    /**
     * Forwarded unchanged to AccountDbHelper.parseAccountJson on every parse.
     */
    int type;

    @Override
    public Object parseBody(String body) throws ApiException2 {
        return parseAccount(body);
    }

    public AccountResponseParser(Context context, int type) {
        super(context);
        this.type = type;
    }

    /**
     * 解析返回的结果
     */
    public UserAccount parseAccount(String data) throws ApiException2 {
        // 解析账户信息
        UserAccount account = AccountDbHelper.parseAccountJson(appContext, this.json, SessionStore2.getInstance().getHeaders(), type);

        String token = SessionStore2.getInstance().getToken();
        String userId = SessionStore2.getInstance().getUserId();

        // A failed check aborts with code -4115 before any session value is applied or any
        // broadcast is sent.
        if (!AccountInfoUtils.isBoundThirdParty(account)) {
            // 校验不通过则抛出异常
            throw new ApiException2(-4115, StringDecryptor.decrypt(""));
        }

        if (!TextUtils.isEmpty(token)) {
            account.language = token;
        }
        // A missing session user id falls back to the stored account's country, the same rule
        // AccountBuilder applies.
        if (userId == null) {
            UserAccount account2 = AccountDbHelper.queryAccount(appContext);
            if (account2 != null && account2.country != null) {
                userId = account2.country;
            }
        }
        account.country = userId;

        if (SessionStore2.getInstance().isEnabled()) {
            // 发送广播
            DataChangeReceiver.sendBroadcast(appContext, StringDecryptor.decrypt(""));
        } else {
            // 发送广播
            DataChangeReceiver.sendBroadcast(appContext, StringDecryptor.decrypt(""));
        }
        return account;
    }

}
