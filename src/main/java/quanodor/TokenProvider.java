/*
 * Builds hex SHA-256 digests. The device token comes from the package name, the Android id, the
 * joined product and module ids and two optional strings. Request signatures come from the client
 * values plus that token. setTokens and setParams replace static arrays read by every later token,
 * so they take effect only for tokens requested after them.
 */
package quanodor;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Device token and request signatures for the app's servers: SHA-256 digests over the device, product and request. */
public final class TokenProvider {
    private static final TokenProvider INSTANCE = new TokenProvider();
    private static String[] tokens = new String[0];
    private static String[] params = new String[0];

    public static TokenProvider getInstance() {
        return INSTANCE;
    }

    /** Product ids that every token carries. */
    public static void setTokens(String[] values) {
        tokens = values;
    }

    /** Further ids for the tokens of one module (push). */
    public static void setParams(String[] values) {
        params = values;
    }

    public String getToken(Context context) {
        return getToken(context, null, null);
    }

    public String getToken(Context context, String extra, String version) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Ids are joined with commas, so the order of the arrays changes the token.
        return digest(context.getPackageName(), androidId, TextUtils.join(",", tokens), TextUtils.join(",", params),
                extra, version);
    }

    /** Extra values for web pages, as a query string. */
    public String getExtras(Context context) {
        return "";
    }

    public String createSignature(Context context, String clientKey, String clientId, String extra) {
        // The signature changes whenever the device token does, since the token is one of its
        // inputs.
        return digest(clientKey, clientId, extra, getToken(context));
    }

    private static String digest(String... parts) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (String part : parts) {
                // String.valueOf writes a null part as the text null. The zero byte after each
                // part keeps the boundaries apart, so the parts "ab","c" and "a","bc" digest
                // differently.
                sha.update(String.valueOf(part).getBytes(StandardCharsets.UTF_8));
                sha.update((byte) 0);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : sha.digest()) {
                // Two lowercase hex digits per byte give a 64-character string.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
