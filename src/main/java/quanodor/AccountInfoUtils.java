/*
 * Reads fields of a stored UserAccount, with each accessor returning null for a null account or
 * for any loginType other than 1. getAccountToken passes the account from
 * AccountDbHelper.queryAccount straight to getToken, so having no stored account also gives null.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import org.n.account.core.model.UserAccount;

public class AccountInfoUtils {

    public static String getAccountToken(Context context) {
        return getToken(AccountDbHelper.queryAccount(context));
    }

    public static String getToken(UserAccount account) {
        // The value returned is the account's country field.
        return account != null && account.loginType == 1 ? account.country : null;
    }

    public static String getUserId(UserAccount account) {
        return account != null && account.loginType == 1 ? account.region : null;
    }

    public static String getNickname(UserAccount account) {
        return account != null && account.loginType == 1 ? account.language : null;
    }

    public static String getAvatarUrl(UserAccount account) {
        return account != null && account.loginType == 1 ? account.extra : null;
    }

    public static boolean isBoundThirdParty(UserAccount account) {
        // This needs status 4 and a non-empty region, and unlike the other accessors it does not
        // check loginType.
        return account != null && account.status == 4 && !TextUtils.isEmpty(account.region);
    }
}
