/*
 * Builds a fresh UserAccount from session state rather than from the response body, which is
 * passed along but never read. Region comes from one session header, language from the session
 * token, and country from the session user id. When there is no session user id, country falls
 * back to the country of the locally stored account.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.n.account.core.model.UserAccount;

public class AccountBuilder extends AbstractResponseParser {

    public AccountBuilder(Context context) {
        super(context);
    }

    @Override
    protected Object parseBody(String body) throws ApiException2 {
        return buildAccount(body);
    }

    protected UserAccount buildAccount(String result) throws ApiException2 {
        // 构造新的账户信息，不报异常
        UserAccount account = new UserAccount();

        Map<String, String> headers = SessionStore2.getInstance().getHeaders();
        if (headers != null) {
            account.region = headers.get(StringDecryptor.decrypt("ABoW"));
        }

        String token = SessionStore2.getInstance().getToken();
        String userId = SessionStore2.getInstance().getUserId();

        if (!TextUtils.isEmpty(token)) {
            account.language = token;
        }
        // If the session has no user id, the country saved in the local account record is reused.
        // A missing record or a null country leaves country null.
        if (userId == null) {
            UserAccount account2 = AccountDbHelper.queryAccount(appContext);
            if (account2 != null && account2.country != null) {
                userId = account2.country;
            }
        }
        account.country = userId;
        return account;
    }

}
