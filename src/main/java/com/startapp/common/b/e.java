/*
 * Sends HTTP requests through HttpURLConnection and reports the device's network state. The two
 * public request methods share b() to open and configure a connection. The first can write a byte
 * body and returns the response text. The second sends no body, stores response cookies and
 * returns the body and content type in the nested holder a. Any non-200 status or IOException
 * becomes an SDKException whose URL has its query removed. Instances hold two Owner values that
 * can be exported as JSON.
 */
package com.startapp.common.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.startapp.common.SDKException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import quanodor.StringDecryptor;
import quanodor.AdHelper;
import quanodor.ViewJsonUtils2;
import quanodor.Owner;

/**
 * Helper class for handling a variety of http connection operations
 */
public final class e {

    /**
     * Holds a response body and its content type
     */
    public static final class a {

        /**
         * Response body text; it stays null if the connection gives no input stream.
         */
        private String a;

        /**
         * Content type as reported by the connection; it is set before the body is read.
         */
        private String b;

        public final String a() {
            return a;
        }

        public final void a(final String body) {
            this.a = body;
        }

        public final String b() {
            return b;
        }

        public final void b(final String contentType) {
            this.b = contentType;
        }

        @Override
        public final String toString() {
            // Joins the content type and the body with one space, after a prefix from
            // StringDecryptor.
            return new StringBuilder(StringDecryptor.decrypt(""))
                    .append(this.b).append(" ").append(this.a).toString();
        }
    }

    /**
     * Send body of message to specific url
     *
     * @param url         - String url of where to send the body
     * @param bytes       - byte array of the body to send
     * @param headers     - Map of key val headers
     * @param headerValue - String value of an optional request header, can be null
     * @param markBody    - boolean whether to set an extra header on requests with a body
     * @param bodyHeader  - String value of a header set on requests with a body, can be null
     * @return - {@link String} The response string
     * @throws SDKException
     */
    public static String a(String url, byte[] bytes,
                           Map<String, String> headers, String headerValue, boolean markBody, String bodyHeader)
            throws SDKException {
        // Stays null unless a 200 response with a non-null input stream is read to its end.
        String response = null;

        HttpURLConnection connection = null;
        InputStream is = null;
        // Stays 0 until getResponseCode returns, so an IOException thrown while opening the
        // connection or writing the body is reported with status 0.
        int responseCode = 0;

        try {
            connection = b(url, bytes, headers, headerValue, markBody, bodyHeader);
            // A null or zero-length array skips the write. b() still switches to output mode for
            // any non-null array, including an empty one, which gets a fixed length of 0.
            if (bytes != null && bytes.length > 0) {
                OutputStream out = null;

                try {
                    // Per the comment below, b.a(out) closes the stream even if write or flush
                    // throws.
                    out = connection.getOutputStream();

                    out.write(bytes);
                    out.flush();
                } finally {
                    //out.close() is called inside this util
                    b.a(out);
                }
            }

            // Sends the request if it has not been sent yet, and blocks up to the 10 second read
            // timeout set in b().
            responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();

                if (null != is) {
                    Writer writer = new StringWriter();

                    // The body is read in 1024-char chunks until read returns -1. For example, a
                    // 2500-char body takes reads of 1024, 1024 and 452 chars.
                    char[] buffer = new char[1024];

                    // The charset name passed to the reader comes from StringDecryptor.
                    Reader reader = new BufferedReader(
                            new InputStreamReader(is, StringDecryptor.decrypt("")));

                    int n;

                    while ((n = reader.read(buffer)) != -1) {
                        writer.write(buffer, 0, n);
                    }

                    response = writer.toString();
                }
            } else {
                // The query is dropped before the URL is reported, so a URL ending in ?id=5 is
                // reported without that part.
                Uri uri = Uri.parse(url).buildUpon().query(null).build();
                // For a non-200 status, the fourth argument is false here, while the fetch method
                // below passes true.
                throw new SDKException(
                        StringDecryptor.decrypt(""),
                        uri, responseCode, false);
            }
        } catch (IOException e) {
            // Wraps the cause together with whatever status code was obtained before the failure.
            Uri uri = Uri.parse(url).buildUpon().query(null).build();
            throw new SDKException(
                    StringDecryptor.decrypt(""),
                    uri,
                    responseCode,
                    false,
                    e);
        } finally {

            //is.close() is called inside this util
            b.a(is);

            // Runs on success and on failure: the input stream is closed and then the connection
            // is released.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Fetches the response for a specific url
     *
     * @param url
     * @param postHeaders
     * @param headerValue
     * @return {@link a} with the body and content type
     * @throws SDKException
     */
    public static a a(String url,
                      Map<String, String> postHeaders, String headerValue, boolean debug)
            throws SDKException {
        // Created only on a 200 response and every other path throws, so a returned holder is
        // never null, though its body can be.
        a response = null;

        HttpURLConnection connection = null;
        InputStream is = null;
        int responseCode = 0;

        try {
            // No data is passed, so b() takes its body-less branch. The debug flag fills the
            // markBody slot, which b() only reads when data is non-null.
            connection = b(url, null, postHeaders, headerValue, debug, null);

            responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                // Cookies are stored only on API 9 and up, and only when com.startapp.common.c.a
                // supplies a CookieManager. All response headers are recorded under the request
                // URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    CookieManager cm = com.startapp.common.c.a.a();
                    if (cm != null) {
                        cm.put(URI.create(url), connection.getHeaderFields());
                    }
                }

                is = connection.getInputStream();
                response = new a();
                // The content type is set before the body is read, so it is present even when the
                // input stream is null.
                response.b(connection.getContentType());

                if (null != is) {
                    Writer writer = new StringWriter();

                    char[] buffer = new char[1024];

                    Reader reader = new BufferedReader(
                            new InputStreamReader(is, StringDecryptor.decrypt("")));

                    int n;

                    while ((n = reader.read(buffer)) != -1) {
                        writer.write(buffer, 0, n);
                    }

                    response.a(writer.toString());
                }
            } else {
                Uri uri = Uri.parse(url).buildUpon().query(null).build();
                // Passes true as the fourth argument for a bad status; the IOException path below
                // passes false.
                throw new SDKException(
                        StringDecryptor.decrypt(""),
                        uri, responseCode, true);
            }
        } catch (IOException e) {
            Uri uri = Uri.parse(url).buildUpon().query(null).build();
            throw new SDKException(
                    StringDecryptor.decrypt(""),
                    uri,
                    responseCode,
                    false,
                    e);
        } finally {
            //is.close() is called inside this util
            b.a(is);

            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Opens a connection to the url
     *
     * @param headerValue - String value of an optional request header, can be null
     * @param markBody    - boolean whether to set an extra header on requests with a body
     * @param bodyHeader  - String value of a header set on requests with a body, can be null
     * @throws IOException
     */
    private static HttpURLConnection b(String url, byte[] data,
                                       Map<String, String> headers, String headerValue, boolean markBody, String bodyHeader) throws IOException {

        HttpURLConnection connection;

        // A malformed url makes this constructor throw MalformedURLException, an IOException, so
        // callers report it as an SDKException with status 0.
        URL u = new URL(url);
        connection = (HttpURLConnection) u.openConnection();
        connection.addRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // The connection and url are passed to com.startapp.common.c.a before the remaining
        // headers are set.
        com.startapp.common.c.a.a(connection, url);

        // The optional header is added only when headerValue is non-null and differs from the
        // string given by StringDecryptor.
        if (headerValue != null && headerValue.compareTo(StringDecryptor.decrypt("")) != 0) {
            connection.addRequestProperty(StringDecryptor.decrypt(""),
                    headerValue);
        }
        connection.setRequestProperty(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));

        // Both the read and connect timeouts are 10000 ms, that is 10 seconds each.
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(10000);
        // Non-null data selects the body branch. Fixed-length streaming means exactly data.length
        // bytes must be written, and the send method writes the whole array.
        if (data != null) {
            connection.setRequestMethod(StringDecryptor.decrypt(""));
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(data.length);
            if (bodyHeader != null) {
                connection.setRequestProperty(StringDecryptor.decrypt(""), bodyHeader);
            }
            if (markBody) {
                connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        } else {
            connection.setRequestMethod(StringDecryptor.decrypt(""));
        }

        //Add the headers to the connection
        if (headers != null) {
            // Caller headers are applied last with setRequestProperty, so they replace any
            // same-named header set above. Entries with a null key or a null value are skipped.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                String key = header.getKey();
                String val = header.getValue();
                if (key != null && val != null) {
                    connection.setRequestProperty(key,
                            val);
                }
            }
        }
        return connection;
    }

    public static String a(Context context) {
        // The initial value is returned when no ConnectivityManager is available.
        String ret = StringDecryptor.decrypt("");
        try {
            final ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
            if (cm == null) {
                return ret;
            }
            // The b.a check decides between inspecting the active network and the separate value
            // assigned at 596.
            if (b.a(context, StringDecryptor.decrypt(""))) {
                ret = StringDecryptor.decrypt("");
                // On API 23 and up, NetworkCapabilities is used. Wi-Fi is tested first, so a
                // network that reports both transports counts as Wi-Fi. Cellular is reported as
                // the numeric type returned by c().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = cm.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                        if (capabilities != null) {
                            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                ret = StringDecryptor.decrypt("");
                            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                ret = c(context);
                            }
                        }
                    }
                } else {
                    // Before API 23, the type name is compared case-insensitively with two strings
                    // from StringDecryptor, and only when the network is connected.
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        String type = info.getTypeName();
                        if (type.toLowerCase().compareTo(StringDecryptor.decrypt("").toLowerCase()) == 0) {
                            ret = StringDecryptor.decrypt("");
                        } else if (type.toLowerCase().compareTo(StringDecryptor.decrypt("").toLowerCase()) == 0) {
                            ret = c(context);
                        }
                    }
                }
            } else {
                ret = StringDecryptor.decrypt("");
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException from the system services, yields a
            // fallback value instead of propagating.
            ret = StringDecryptor.decrypt("");
        }
        return ret;
    }

    private static String c(Context context) {
        String ret = StringDecryptor.decrypt("");
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(TelephonyManager.class);
        if (tm != null) {
            // The int network type is returned as decimal text, so 13 becomes "13".
            int networkType = tm.getNetworkType();
            ret = Integer.toString(networkType);
        }
        return ret;
    }

    /**
     * @param context
     * @return boolean if roaming or not, null if can not determine
     */
    public static Boolean b(Context context) {
        // Null means the answer is unknown: there is no manager, the b.a check fails, or no
        // network is connected.
        Boolean ret = null;
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        if (cm == null) {
            return ret;
        }
        if (b.a(context, StringDecryptor.decrypt(""))) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Uses NetworkInfo on every API level, unlike the network-type lookup above.
                ret = info.isRoaming();
            }
        }
        return ret;
    }

    /**
     * Set from openType, which the factory never lets be null or Owner.NONE.
     */
    private final Owner a_10;

    /**
     * A null returnType is stored as Owner.NONE, so b() and c() never read null here.
     */
    private final Owner b_3;

    /**
     * The constructor sets this to false, and it is included in the JSON from c().
     */
    private final boolean c;

    private e(final Owner openThread, final Owner returnThread) {
        this.a_10 = openThread;
        if (null == returnThread) {
            this.b_3 = Owner.NONE;
        } else {
            this.b_3 = returnThread;
        }
        this.c = false;
    }

    /**
     * A null openType is rejected by AdHelper.requireNonNull and Owner.NONE by an
     * IllegalArgumentException. returnType may be null.
     */
    public static e a(final Owner openType, final Owner returnType) {
        AdHelper.requireNonNull(openType,
                StringDecryptor.decrypt(""));
        if (openType.equals(Owner.NONE)) {
            throw new IllegalArgumentException(
                    StringDecryptor.decrypt(""));
        }
        return new e(openType, returnType);
    }

    /**
     * Returns true only when the open owner is Owner.SELF.
     */
    public final boolean a() {
        return Owner.SELF == this.a_10;
    }

    public final boolean b() {
        return Owner.SELF == this.b_3;
    }

    /**
     * Builds a new object each call, with three entries written through putValueSafe under keys
     * from StringDecryptor.
     */
    public final JSONObject c() {
        JSONObject jsonObject = new JSONObject();
        ViewJsonUtils2.putValueSafe(jsonObject,
                StringDecryptor.decrypt(""),
                a_10
        );
        ViewJsonUtils2.putValueSafe(jsonObject,
                StringDecryptor.decrypt(""),
                b_3
        );
        ViewJsonUtils2.putValueSafe(jsonObject,
                StringDecryptor.decrypt(""),
                c
        );
        return jsonObject;
    }
}
