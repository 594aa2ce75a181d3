/*
 * Resolves host names with OkHttp's system DNS. Any failure, runtime exceptions included, is
 * rethrown as UnknownHostException with the same message, so OkHttp handles it as a lookup
 * failure.
 */
package quanodor;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class CustomDns implements Dns {
    private final static String TAG = StringDecryptor.decrypt("");

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
            return addresses;
        } catch (Exception e) {
            throw new UnknownHostException(e.getMessage());
        }
    }
}
