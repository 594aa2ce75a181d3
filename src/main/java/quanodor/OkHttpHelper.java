/*
 * Builds one OkHttpClient lazily, with 20-second read and write timeouts and a connect timeout
 * taken from CacheUtils, and offers a gzip check on a response header and a blocking execute
 * wrapper.
 */
package quanodor;

import java.util.concurrent.TimeUnit;

import defPackage.CacheUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpHelper {
    private static final String encodingHeader = StringDecryptor.decrypt("");
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        // The timeout is read only when the client is first built, so later changes to the cached
        // value do not apply.
        if (null == client) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(getTimeout(), TimeUnit.SECONDS)//设置连接超时时间
                    .writeTimeout(20, TimeUnit.SECONDS)//设置写超时时间
                    .readTimeout(20, TimeUnit.SECONDS)//设置读超时时间
                    .followRedirects(true)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    public static boolean isGzipped(Response response) {
        String contentEncoding = response.header(StringDecryptor.decrypt(""));
        // Compares case-insensitively; a missing header gives false.
        return null != contentEncoding && StringDecryptor.decrypt("").equalsIgnoreCase(contentEncoding);
    }

    /**
     * Blocks the caller's thread; exceptions propagate to doRequest, which classifies them.
     */
    public static Response execute2(OkHttpClient client, Request request) throws Exception {
        return client.newCall(request).execute();
    }

    /**
     * Value in seconds, defaulting to 15; anything below 10 becomes 15, so 5 gives 15 and 12 stays
     * 12.
     */
    public static int getTimeout() {
        int timeout = CacheUtils.getInt(encodingHeader, 15);
        if (timeout < 10) {
            timeout = 15;
        }
        return timeout;
    }
}
