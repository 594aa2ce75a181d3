/*
 * Request builder for the material list query, writing the tab, the keyword and several fixed
 * integer fields into the JSON body.
 */
package quanodor;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchParamBuilder implements NetRequests.RequestBuilder {
    final boolean hot;
    final String keyword;
    final String tab;

    FetchParamBuilder(String tab, String keyword, boolean hot) {
        this.tab = tab;
        this.keyword = keyword;
        this.hot = hot;
    }

    @Override
    public final void build(JSONObject data) throws JSONException {
        data.put(StringDecryptor.decrypt(""), this.tab);
        data.put(StringDecryptor.decrypt(""), this.keyword);
        // This field is always 0, and the last field is always 10; the field set to 5 is written
        // only when hot is true, so a hot query makes one more put than a normal one.
        data.put(StringDecryptor.decrypt(""), 0);
        if (this.hot) {
            data.put(StringDecryptor.decrypt(""), 5);
        }
        data.put(StringDecryptor.decrypt(""), 10);
    }
}
