/*
 * Builds and drives an Apache HttpClient. createHttpClient uses HTTP/1.1 and registers plain and
 * TLS socket factories on ports 80 and 443 behind a thread-safe connection manager, so one client
 * can serve several threads. The other helpers set fixed request headers, check one response
 * header, and run a request, turning any exception into null.
 */
package quanodor;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpHelper {

    public static DefaultHttpClient createHttpClient() {
        final BasicHttpParams params = new BasicHttpParams();

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        // This is the wait for a free connection from the pool (2 s), separate from the 10 s
        // connect timeout and the 20 s read timeout set below.
        ConnManagerParams.setTimeout(params, 2000L);
        // At most 8 open connections across all routes; a ninth concurrent request waits up to the
        // 2 s above.
        ConnManagerParams.setMaxTotalConnections(params, 8);

        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 20000);
        // Each pooled connection is tested before reuse, so a socket the server has closed is not
        // written to, at a small cost per request.
        HttpConnectionParams.setStaleCheckingEnabled(params, true);

        params.setIntParameter(StringDecryptor.decrypt(""), 30);

        SchemeRegistry schemeRegistry = new SchemeRegistry();

        schemeRegistry.register(
                new Scheme(StringDecryptor.decrypt(""), PlainSocketFactory.getSocketFactory(), 80));

        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        schemeRegistry.register(
                new Scheme(StringDecryptor.decrypt(""), sslSocketFactory, 443));

        // The user agent is built once and cached by UserAgentProvider2, so every client made here
        // sends the same value.
        HttpProtocolParams.setUserAgent(params, UserAgentProvider2.getUserAgent());
        // Request bodies are sent at once instead of waiting for a 100-continue reply.
        HttpProtocolParams.setUseExpectContinue(params, false);

        ThreadSafeClientConnManager manager =
                new ThreadSafeClientConnManager(params, schemeRegistry);

        DefaultHttpClient httpClient = new DefaultHttpClient(manager, params);
        return httpClient;
    }

    public static boolean hasExpectedHeaderValue(HttpResponse response) {
        Header lastHeader = response.getLastHeader(StringDecryptor.decrypt(""));
        // A missing header gives false; only the last header of that name is checked, and case is
        // ignored.
        return lastHeader != null && StringDecryptor.decrypt("").equalsIgnoreCase(lastHeader.getValue());
    }

    public static void setDefaultHeaders(HttpUriRequest request) {
        // setHeader replaces any existing header of the same name, so calling this twice adds no
        // duplicates.
        request.setHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        request.setHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        request.setHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        request.setHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        request.setHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public static HttpResponse executeSafely(HttpClient httpClient, HttpUriRequest request) {
        try {
            return httpClient.execute(request);
        } catch (Exception e) {
            // Catches everything, runtime errors included, so callers must check for null before
            // reading the response.
            return null;
        }
    }

}
