/*
 * Turns a server reply into a UserRightInterest via UserRightInterestParser, and when
 * saveToAccount is set stores the raw reply for the account it belongs to.
 * ConfigManager.fetchConfig creates one per request with its saveToAccount flag.
 */
package defPackage;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import quanodor.NetRequests;
import quanodor.StringDecryptor;

public final class ResponseParser implements NetRequests.ResponseParser {
    final boolean saveToAccount;

    @Override
    public Object parse(Object response) throws JSONException {
        return parseConfig(response);
    }

    public UserRightInterest parseConfig(Object response) throws JSONException {
        Intrinsics.checkParameterIsNotNull(response, StringDecryptor.decrypt(""));
        // Any reply that is not a JSONObject raises JSONException with the reply's text in the
        // message, so nothing is parsed or saved.
        if (!(response instanceof JSONObject)) {
            throw new JSONException("{" + response + StringDecryptor.decrypt(""));
        }
        UserRightInterest interest = UserRightInterestParser.parseInterest((JSONObject)response);
        // Only the signed-in user's own record is stored
        if (this.saveToAccount && AccountManager2.INSTANCE.isLoggedIn() && Objects.equals(AccountManager2.INSTANCE.getUserId(), interest.getName())) {
            // Stores the full reply JSON as text together with the name and VIP flag.
            AccountManager2.INSTANCE.saveAccount(interest.getName(), interest.isVip(), response.toString());
        }

        return interest;
    }

    ResponseParser(boolean saveToAccount) {
        this.saveToAccount = saveToAccount;
    }
}
