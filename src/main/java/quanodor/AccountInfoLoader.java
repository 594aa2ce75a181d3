/*
 * Loads the locally stored account and copies one session header value into its extra field; the
 * body handed to parseBody is not used.
 */
package quanodor;

import android.content.Context;

import java.util.Map;

import org.n.account.core.model.UserAccount;

public class AccountInfoLoader extends AbstractResponseParser {

    public AccountInfoLoader(Context context) {
        super(context);
    }


    @Override
    public Object parseBody(String body) throws ApiException2 {
        return loadAccount(body);
    }


    public UserAccount loadAccount(String data) throws ApiException2 {
        // 读取账户信息
        UserAccount account = AccountDbHelper.queryAccount(appContext);

        Map<String, String> headers = SessionStore2.getInstance().getHeaders();

        // Without session headers, the stored account is returned with its saved extra value.
        if (headers != null) {
            account.extra = headers.get(StringDecryptor.decrypt("ABoF"));
        }

        return account;
    }
}
