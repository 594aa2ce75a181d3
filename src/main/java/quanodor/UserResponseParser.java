/*
 * Response parser whose parseUser returns null without reading the body, so parseBody yields null
 * for every response.
 */
package quanodor;

import android.content.Context;

import org.n.account.core.model.User;

public class UserResponseParser extends AbstractResponseParser {

    @Override
    public Object parseBody(String body) throws ApiException2 {
        return parseUser(body);
    }

    public UserResponseParser(Context context) {
        super(context);
    }

    public User parseUser(String body) throws ApiException2 {
        return null;
    }


}
