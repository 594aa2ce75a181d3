/*
 * Tracks the signed-in account and its stored rights record. Login state and the user name come
 * from AccountDbHelper, while a JSON rights record lives in shared preferences under interestKey.
 * saveAccount writes that record, loadUserRightInterest parses it back, and clearAccount deletes
 * it. The static cachedUserId and cachedVip are shared by all of these, and the three methods that
 * touch preferences are synchronized on the single INSTANCE.
 */
package defPackage;

import org.json.JSONObject;

import org.n.account.core.model.UserAccount;
import quanodor.AccountDbHelper;
import quanodor.AppContext;
import kotlin.jvm.internal.Intrinsics;
import quanodor.SharedPrefsUtil;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

public final class AccountManager2 {
    private static String cachedUserId;
    private static boolean cachedVip;
    private static final String interestKey = StringDecryptor.decrypt("");
    private static final String prefsName = StringDecryptor.decrypt("");
    public static final AccountManager2 INSTANCE = new AccountManager2();

    private AccountManager2() {
    }

    public final boolean isLoggedIn() {
        UserAccount queryAccount = AccountDbHelper.queryAccount(AppContext.getAppContext());
        // True only when an account row exists and isBound() reports false; a missing row gives
        // false.
        if (queryAccount == null || queryAccount.isBound()) {
            return false;
        }
        return true;
    }

    public final boolean isVip() {
        return AccountDbHelper.hasAccount(AppContext.getAppContext());
    }

    public final String getUserId() {
        // When logged out the cache is dropped, so a later login re-reads the name instead of
        // returning the previous user's id.
        if (isLoggedIn()) {
            CharSequence charSequence = cachedUserId;
            if (charSequence == null || StringsKt.isBlank(charSequence)) {
                cachedUserId = AccountDbHelper.queryAccount(AppContext.getAppContext()).name;
            }
        } else {
            cachedUserId = null;
        }
        return cachedUserId;
    }

    public final synchronized UserRightInterest loadUserRightInterest() {
        UserRightInterest userRightInterest = null;
        if (!isLoggedIn()) {
            return null;
        }
        // An absent or empty record, or JSON that parseInterest rejects, ends with null, since the
        // parse exception is swallowed.
        String str = SharedPrefsUtil.getString2(prefsName, AppContext.getAppContext(), interestKey, "");
        if (str != null) {
            CharSequence charSequence = str;
            if (charSequence.length() != 0) {
                try {
                    UserRightInterest parseInterest = UserRightInterestParser.parseInterest(new JSONObject(str));
                    // The stored autoRenew value is discarded; every record loaded here reports
                    // true.
                    parseInterest.setAutoRenew(true);
                    cachedUserId = parseInterest.getName();
                    cachedVip = parseInterest.isVip();
                    userRightInterest = parseInterest;
                } catch (Exception unused) {
                }
            }
        }
        return userRightInterest;
    }

    public final synchronized void saveAccount(String str, boolean z, String str2) {
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str2, StringDecryptor.decrypt(""));
        // Stored verbatim; loadUserRightInterest later parses it as a JSON object, so text it
        // cannot parse makes that method return null.
        SharedPrefsUtil.putString2(prefsName, AppContext.getAppContext(), interestKey, str2);
        cachedUserId = str;
        cachedVip = z;
    }

    public final synchronized void clearAccount() {
        SharedPrefsUtil.remove3(prefsName, AppContext.getAppContext(), interestKey);
        cachedUserId = null;
        cachedVip = false;
        // Also removes UserRightInterestManager's stored rights and sets its cache to false, so
        // both views of the user's rights reset together.
        UserRightInterestManager.clearCache();
    }
}
