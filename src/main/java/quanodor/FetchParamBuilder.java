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
        data.put(StringDecoder.decode(""), this.tab);
        data.put(StringDecoder.decode(""), this.keyword);
        data.put(StringDecoder.decode(""), 0);
        if (this.hot) {
            data.put(StringDecoder.decode(""), 5);
        }
        data.put(StringDecoder.decode(""), 10);
    }
}
