/*
 * Reads one nested object from the parsed response JSON and converts it with User.fromJson; the
 * body string is not read.
 */
package quanodor;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.n.account.core.model.User;

public class UserJsonParser extends AbstractResponseParser {

    public UserJsonParser(Context context) {
        super(context);
    }


    @Override
    public Object parseBody(String body) throws ApiException2 {
        return parseUser(body);
    }


    public User parseUser(String data) throws ApiException2 {
        // Returns null when the response had no parsed JSON.
        if (json == null) {
            return null;
        }

        try {
            // getJSONObject throws JSONException when the field is absent or not an object; the
            // catch turns that into a null result.
            JSONObject data1 = json.getJSONObject(StringDecryptor.decrypt(""));
            User user = User.fromJson(data1);

            return user;
        } catch (JSONException e) {

        }

        return null;
    }
}
