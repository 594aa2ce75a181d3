/*
 * Base for requests whose body is a signed parameter string in key order. writeBody has the
 * subclass fill a map through addParams. signParams then builds a canonical string from the sorted
 * keys and their values, signs it with PrivateKeySigner, URL-encodes the result and adds it as one
 * more parameter. buildQuery joins all parameters, the signature included, in key order. The URL
 * is the configured endpoint, with a suffix appended when it does not already end with one,
 * followed by the subclass path.
 */
package quanodor;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okio.BufferedSink;

public abstract class SignedRequest extends StreamingRequest {
    private static final String TAG = StringDecryptor.decrypt("");

    @Override
    public MediaType getMediaType() {
        return MediaType.parse(StringDecryptor.decrypt(""));
    }

    @Override
    public void writeBody(BufferedSink bufferedSink) throws IOException {
        // addParams must run before signParams, and signing before buildQuery, so that the
        // signature covers every subclass parameter and is itself included in the body.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        this.addParams(params);
        signParams(params);
        bufferedSink.writeString(buildQuery(params), CharsetConstants.DEFAULT);
    }

    private String buildQuery(Map<String, String> map) {
        String[] keys = map.keySet().toArray(new String[0]);
        // Sorting makes the body order independent of the order in which parameters were inserted,
        // and matches the key order used for signing.
        Arrays.sort(keys);
        StringBuilder builder = new StringBuilder();
        String[] sortedKeys = keys;
        int count = keys.length;

        for(int index = 0; index < count; ++index) {
            String key = sortedKeys[index];
            builder.append(key).append(StringDecryptor.decrypt("")).append((String)map.get(key)).append(StringDecryptor.decrypt(""));
        }

        String query = builder.toString();
        // Cuts the final character, which is the separator appended after the last pair.
        return query.substring(0, query.length() - 1);
    }

    private void signParams(Map<String, String> params) {
        List<Map.Entry<String, String>> entries = new ArrayList<>(params.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> entry, Map.Entry<String, String> entry1) {
                return entry.getKey().compareTo(entry1.getKey());
            }
        });
        // The signed text joins each sorted key, a separator and its value, with nothing between
        // pairs; values are not URL-encoded at this step.
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);
        StringBuilder builder = new StringBuilder();
        String[] sortedKeys = keys;
        int count = keys.length;

        for(int index = 0; index < count; ++index) {
            String key = sortedKeys[index];
            builder.append(key).append(StringDecryptor.decrypt("")).append((String)params.get(key));
        }

        String content = builder.toString();
        String signed = PrivateKeySigner.sign(content, Constants4.secondaryHost);
        String signature = URLEncoder.encode(signed);
        params.put(StringDecryptor.decrypt(""), signature);
    }

    @Override
    public String getUrlPath() {
        return this.baseUrl() + this.endpoint();
    }

    private String baseUrl() {
        String baseUrl = ConfigStore4.getInstance(AppUtils.getContext()).getEndpoint();
        if (!baseUrl.endsWith(StringDecryptor.decrypt("")))
        {
            return baseUrl + StringDecryptor.decrypt("");
        }

        return baseUrl;
    }

    protected abstract String endpoint();

    protected abstract void addParams(Map<String, String> params);

    @Override
    public String getTag() {
        return StringDecryptor.decrypt("");
    }
}
