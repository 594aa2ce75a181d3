/*
 * Parses key-value pairs out of HTTP response headers, checks a signed token carried in them, and
 * builds the matching signature string for requests. parseParams turns one header value into a
 * map. parseCookies and parseSignedHeaders run parseParams over every value of one header, keep
 * the last non-empty value for each key, and URL-decode the cookie. parseSignedHeaders then
 * RSA-decrypts the signature with the given public key and accepts the token only when
 * splitSignature matches it. buildSignature produces the reverse: it XORs two CRC32 values, adds
 * the token's CipherCodec.encode output, encrypts the result and URL-encodes it.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class UrlParamUtils {

    private static final String TAG = StringDecryptor.decrypt("");

    public static final String TOKEN_KEY = StringDecryptor.decrypt("");

    public static final String SECONDARY_KEY = StringDecryptor.decrypt("");

    public static final String TERTIARY_KEY = StringDecryptor.decrypt("");

    public static final String SIGNATURE_KEY = StringDecryptor.decrypt("");

    public static final String COOKIE_NAME = StringDecryptor.decrypt("");

    /**
     * This key is filled only by parseSignedHeaders, with the numeric field taken from a verified
     * signature.
     */
    public static final String CRC_KEY = StringDecryptor.decrypt("");

    public static Map<String, String> parseParams(String paramStr)
    {
        Map<String, String> emptyMap = Collections.emptyMap();
        // A null or empty input, or any exception during parsing, returns the immutable empty map,
        // so callers must not put entries into the result.
        if (TextUtils.isEmpty(paramStr)) {
            return emptyMap;
        }

        try {
            String subStr = StringDecryptor.decrypt(""), subValue = StringDecryptor.decrypt("");
            // Both separators go through String.split, so they are read as regular expressions.
            String[] params = paramStr.split(subStr);
            Map<String, String> resultMap = new HashMap();
            for (int i = 0; i < params.length; i++) {
                String signParam = params[i];
                if (!TextUtils.isEmpty(signParam)) {
                    String[] values = signParam.split(subValue);
                    // A piece that does not split into exactly two parts is dropped. This includes
                    // a bare key, a key with an empty value (split discards trailing empty
                    // strings) and a value that contains the inner separator. A repeated key
                    // overwrites the earlier value.
                    if (values != null && values.length == 2) {
                        resultMap.put(values[0], values[1]);
                    }
                }
            }

            return resultMap;
        } catch (Exception exception) {
            return emptyMap;
        }
    }

    public static Map<String, String> parseCookies(Headers headers)
    {
        String subKey = StringDecryptor.decrypt("");
        Map<String, String> resultMap = new HashMap();
        if (headers != null) {
            // headers.values returns every value of that header name in order, so when several
            // carry the cookie, the last non-empty one wins.
            List<String> values = headers.values(subKey);
            if (values != null) {
                for (String value : values) {
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }

                    Map<String, String> resMap = parseParams(value);
                    String cookieValue = resMap.get(COOKIE_NAME);
                    if (!TextUtils.isEmpty(cookieValue)) {
                        resultMap.put(COOKIE_NAME, cookieValue);
                    }
                }
            }
        }

        // On every call, whether or not a cookie was found, a new CookieManager is installed as
        // the process-wide default CookieHandler and its store is cleared.
        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        CookieStore cookieStore = cookieManager.getCookieStore();
        cookieStore.removeAll();
        String finalCookie = resultMap.get(COOKIE_NAME);
        // Returns null, not an empty map, when no cookie was found or the charset is unsupported.
        // Otherwise the map holds only COOKIE_NAME with its URL-decoded value.
        if (finalCookie != null) {
            try {
                String param = StringDecryptor.decrypt("");
                // A malformed percent escape makes URLDecoder throw IllegalArgumentException,
                // which is not caught here.
                resultMap.put(COOKIE_NAME, URLDecoder.decode(finalCookie, param));
                return resultMap;
            } catch (UnsupportedEncodingException e) {
                // do nothing
            }
        }
        return null;
    }

    public static Map<String, String> parseSignedHeaders(Headers headers, String pubKey)
    {
        String subKey = StringDecryptor.decrypt("");
        Map<String, String> resultMap = new HashMap();
        if (headers != null) {
            List<String> values = headers.values(subKey);
            if (values != null) {
                for (String value : values) {
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }

                    Map<String, String> resMap = parseParams(value);
                    String token = resMap.get(TOKEN_KEY);
                    String signature = resMap.get(SIGNATURE_KEY);
                    String cookieValue = resMap.get(COOKIE_NAME);
                    // Token, signature and cookie are each taken from whichever header value last
                    // carried them non-empty, so they may come from different values.
                    if (!TextUtils.isEmpty(token)) {
                        resultMap.put(TOKEN_KEY, token);
                    }

                    if (!TextUtils.isEmpty(signature)) {
                        resultMap.put(SIGNATURE_KEY, signature);
                    }

                    if (!TextUtils.isEmpty(cookieValue)) {
                        resultMap.put(COOKIE_NAME, cookieValue);
                    }
                }
            }
        }

        CookieManager cookieManager = new CookieManager();
        CookieHandler.setDefault(cookieManager);
        CookieStore cookieStore = cookieManager.getCookieStore();
        cookieStore.removeAll();
        // value and encodedValue keep the signature and token exactly as received, before any
        // decoding, and the verification below works from these copies.
        String value = resultMap.get(SIGNATURE_KEY), encodedValue = resultMap.get(TOKEN_KEY), cookie = resultMap.get(COOKIE_NAME);
        if (cookie != null) {
            try {
                String param = StringDecryptor.decrypt("");
                // With an unsupported charset the cookie stays encoded instead of failing the
                // whole parse.
                resultMap.put(COOKIE_NAME, URLDecoder.decode(cookie, param));
            } catch (UnsupportedEncodingException e) {
                // do nothing
            }
        }

        boolean shouldReset = false;
        // The check runs only when both token and signature are present. A result with only one of
        // them, or only a cookie, is returned with no verification.
        if (resultMap.get(TOKEN_KEY) != null && resultMap.get(SIGNATURE_KEY) != null) {
            String decodeValue = StringDecryptor.decrypt("");
            try {
                String decodedA = URLDecoder.decode(value, decodeValue);
                // RsaCipher2 Base64-decodes the URL-decoded signature before decrypting it with
                // pubKey. A null pubKey or bad data also ends up as null here.
                String decodedB = RsaCipher2.decryptWithPublicKey(decodedA, pubKey);
                if (decodedB == null) {
                    shouldReset = true;
                } else {
                    String[] parts = splitSignature(decodedB, encodedValue);
                    if (parts != null) {
                        // On success TOKEN_KEY is overwritten with the URL-decoded token, and
                        // CRC_KEY gets the digit string from the signature.
                        resultMap.put(CRC_KEY, parts[1]);
                        resultMap.put(TOKEN_KEY, parts[0]);
                    } else {
                        shouldReset = true;
                    }
                }
            } catch(UnsupportedEncodingException e) {
                shouldReset = true;
            }
        }

        // Null means either a failed check, or that no header value supplied any of the three
        // keys.
        if (shouldReset || resultMap.size() == 0) {
            return null;
        } else {
            return resultMap;
        }
    }

    private static String[] splitSignature(String signature, String encoded)
    {
        // The decrypted text must split into at least two fields. The first must equal
        // CipherCodec.encode of the URL-decoded token, the second must be all digits, and any
        // further fields are ignored.
        String[] result = signature.split(StringDecryptor.decrypt(""));
        String[] retValues = null;
        if (result != null && result.length >= 2) {
            String key = result[0], crcStr = result[1];
            String value = "";
            try {
                String strEncode = StringDecryptor.decrypt("");
                value = URLDecoder.decode(encoded, strEncode);
            } catch (Exception e) {
                // retValues is still null at this point, so a decoding failure returns null like
                // every other mismatch.
                return retValues;
            }

            // An empty decoded token is refused before hashing, so it can never match.
            if (TextUtils.isEmpty(value)) {
                return null;
            }

            String keyMd5 = CipherCodec.encode(value);
            if (key.equals(keyMd5) && TextUtils.isDigitsOnly(crcStr)) {
                retValues = new String[2];
                retValues[0] = value;
                retValues[1] = crcStr;
            }
        }
        return retValues;
    }

    public static String buildSignature(Context context, String publicKey, String token,
                                        String salt, byte[] data) throws AuthException {
        String payload, signature, encodedToken, encodedSignature;
        // A null or empty token or salt returns null before any CRC is computed. The context
        // parameter is not used.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(salt)) {
            // Crc32Util returns -1 on failure, and CRC32.getValue is never negative, so a negative
            // value means the computation threw. For example, a null data array fails inside
            // CRC32.update and leads to AuthException.
            long dataCrc = Crc32Util.crc32(data);
            if (dataCrc < 0) {
                throw new AuthException(StringDecryptor.decrypt(""));
            } else {
                String tokenHash = CipherCodec.encode(token);
                if (tokenHash == null) {
                    throw new AuthException(StringDecryptor.decrypt(""));
                } else {
                    long saltCrc = Crc32Util.crc32(salt.getBytes());
                    if (saltCrc < 0) {
                        throw new AuthException(StringDecryptor.decrypt(""));
                    } else {
                        // The XOR of the two CRCs is appended in decimal. For example, a salt CRC
                        // of 0x0F and a data CRC of 0x05 give 10. The token's CipherCodec.encode
                        // output follows it.
                        payload = StringDecryptor.decrypt("") + (saltCrc ^ dataCrc) + StringDecryptor.decrypt("") + tokenHash;
                        signature = RsaCipher2.encryptWithPublicKey(payload, publicKey);
                        // A failed encryption returns null instead of throwing AuthException, so
                        // callers must handle both outcomes.
                        if (signature == null) {
                            return null;
                        }

                        try {
                            // URL encoding turns Base64 characters such as +, / and = into percent
                            // escapes, so they survive in a header parameter.
                            encodedToken = URLEncoder.encode(token, StringDecryptor.decrypt(""));
                            encodedSignature = URLEncoder.encode(signature, StringDecryptor.decrypt(""));
                        } catch (UnsupportedEncodingException e) {
                            return null;
                        }

                        // The result is TOKEN_KEY and the encoded token, then fixed decoded
                        // separators, then the encoded signature. If either encoded part is empty
                        // the result is null.
                        return !TextUtils.isEmpty(encodedToken) && !TextUtils.isEmpty(encodedSignature)
                                ? TOKEN_KEY + StringDecryptor.decrypt("") + encodedToken
                                + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("")
                                + encodedSignature : null;
                    }
                }
            }
        } else {
            return null;
        }
    }

    public static String buildSignatureFromString(Context context, String publicKey, String token, String salt, String data, boolean urlEncoded) throws AuthException {
        // When urlEncoded is true the CRC covers the decoded text. If the charset is unsupported,
        // the original string is used unchanged.
        if (urlEncoded) {
            try {
                String strEncode = StringDecryptor.decrypt("");
                data = URLDecoder.decode(data, strEncode);
            } catch (UnsupportedEncodingException exception) {
                // do nothing
            }
        }
        // getBytes uses the platform default charset, so the CRC depends on it for non-ASCII data.
        // A null data string throws NullPointerException.
        return buildSignature(context, publicKey, token, salt, data.getBytes());
    }
}
