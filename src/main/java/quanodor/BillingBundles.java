/*
 * Converts between Android Intents and Bundles and the billing library's BillingResult and
 * Purchase objects. Reading goes one way: getResultFromIntent takes the response code and debug
 * message from an Intent's extras through the two bundle readers, and getPurchasesFromBundle turns
 * string lists into Purchase objects through parsePurchase. Writing goes the other way: the build
 * methods assemble request bundles that carry the caller package, flags and purchase tokens,
 * always or under conditions. Every bundle key is a static string set once in the static
 * initializer, and warnings are written only when that log level is enabled for the tag.
 */
package quanodor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.f;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public final class BillingBundles {
    /**
     * Bundle key names shared by the readers and builders; the static initializer assigns them all
     * when the class loads, before any method can run.
     */
    public static final String KEY_RESPONSE_CODE;
    public static final String KEY_DEBUG_MESSAGE;
    public static final String KEY_PURCHASE_DATA;
    public static final String KEY_DATA_SIGNATURE;
    public static final String KEY_ITEM_ID;
    public static final String KEY_ITEM_TYPE;
    public static final String KEY_PRODUCT_ID_LIST;
    public static final String KEY_PURCHASE_DATA_LIST;
    public static final String KEY_SIGNATURE_LIST;
    public static final String KEY_CONTINUATION_TOKEN;
    public static final String KEY_IS_SUBSCRIBE_UPDATE;
    public static final String KEY_ACCOUNT_ID;
    public static final String KEY_OBFUSCATED_ACCOUNT;
    public static final String KEY_CALLER_PACKAGE;
    public static int CPU_COUNT;

    /**
     * Log.isLoggable is checked first, so the message is written only when verbose logging is
     * enabled for the tag, which by default it is not.
     */
    public static void logVerbose(String tag, String message) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    public static void logWarning(String tag, String message) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message);
        }
    }

    public static int getResponseCodeFromIntent(Intent intent, String tag) {
        return getResultFromIntent(intent, tag).getResponseCode();
    }

    public static BillingResult getResultFromIntent(Intent intent, String tag) {
        // A null Intent yields code 6 without reading any bundle; otherwise the code and the
        // message are read separately from the same extras, so a bad code can come with a good
        // message.
        if (intent == null) {
            logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return BillingResult.newBuilder().setResponseCode(6).setDebugMessage(StringDecryptor.decrypt("")).build();
        } else {
            return BillingResult.newBuilder().setResponseCode(getResponseCodeFromBundle(intent.getExtras(), tag)).setDebugMessage(getDebugMessageFromBundle(intent.getExtras(), tag)).build();
        }
    }

    /**
     * Four outcomes: a null bundle gives 6, a missing entry gives 0, an Integer entry is returned
     * as it is, and any other type gives 6 after its class name is logged.
     */
    public static int getResponseCodeFromBundle(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarning(tag, StringDecryptor.decrypt(""));
            return 6;
        } else {
            // The untyped get lets a wrongly typed value be reported, where getInt would quietly
            // return its default.
            Object code = bundle.get(KEY_RESPONSE_CODE);
            if (code == null) {
                logVerbose(tag, StringDecryptor.decrypt(""));
                return 0;
            } else if (code instanceof Integer) {
                return (Integer) code;
            } else {
                String warningStr = StringDecryptor.decrypt("");
                String codeClassName = code.getClass().getName();
                logWarning(tag, codeClassName.length() != 0 ? warningStr.concat(codeClassName) : new String(warningStr));
                return 6;
            }
        }
    }

    /**
     * Follows the same cases as getResponseCodeFromBundle, but every failure returns the empty
     * string, so callers never receive null.
     */
    public static String getDebugMessageFromBundle(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarning(tag, StringDecryptor.decrypt(""));
            return "";
        } else {
            Object message = bundle.get(KEY_DEBUG_MESSAGE);
            if (message == null) {
                logVerbose(tag, StringDecryptor.decrypt(""));
                return "";
            } else if (message instanceof String) {
                return (String) message;
            } else {
                String warningStr = StringDecryptor.decrypt("");
                String messageClassName = message.getClass().getName();
                logWarning(tag, messageClassName.length() != 0 ? warningStr.concat(messageClassName) : new String(warningStr));
                return "";
            }
        }
    }

    /**
     * Returns null only for null extras or an unparsable single-purchase fallback; otherwise it
     * returns a list, which may be empty.
     */
    public static List<Purchase> getPurchasesFromBundle(Bundle extras) {
        if (extras == null) {
            return null;
        } else {
            List<String> dataList = extras.getStringArrayList(KEY_PRODUCT_ID_LIST);
            List<String> signatureList = extras.getStringArrayList(KEY_PURCHASE_DATA_LIST);
            List<Purchase> purchases = new ArrayList<>();
            // When either list is absent, the bundle is read as holding one purchase under two
            // separate string keys, which are parsed once.
            if (dataList == null || signatureList == null) {
                logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                String data = extras.getString(StringDecryptor.decrypt(""));
                String signature = extras.getString(StringDecryptor.decrypt(""));
                Purchase purchase = parsePurchase(data, signature);
                if (purchase == null) {
                    logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    return null;
                }

                purchases.add(purchase);
            } else {
                // Pairs element i of the KEY_PRODUCT_ID_LIST list, passed as data, with element i
                // of the KEY_PURCHASE_DATA_LIST list, passed as signature; the loop stops at the
                // shorter list, so sizes 3 and 2 give two tries, and entries that fail to parse
                // are skipped without ending the loop.
                for (int i = 0; i < dataList.size() && i < signatureList.size(); ++i) {
                    String data = dataList.get(i);
                    String signature = signatureList.get(i);
                    Purchase purchase = parsePurchase(data, signature);
                    if (purchase != null) {
                        purchases.add(purchase);
                    }
                }
            }

            return purchases;
        }
    }

    /**
     * Copies only the values paramsOld has set: h() when nonzero, the strings when non-empty and
     * g() when true, so an unset option leaves no entry at all.
     */
    public static Bundle buildPurchaseBundle(f paramsOld,
        boolean validateNative, boolean validateServer, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CALLER_PACKAGE, packageName);
        if (paramsOld.h() != 0) {
            bundle.putInt(StringDecryptor.decrypt(""), paramsOld.h());
        }

        if (!TextUtils.isEmpty(paramsOld.f())) {
            bundle.putString(StringDecryptor.decrypt(""), paramsOld.f());
        }

        if (!TextUtils.isEmpty(paramsOld.k())) {
            bundle.putString(StringDecryptor.decrypt(""), paramsOld.k());
        }

        if (paramsOld.g()) {
            bundle.putBoolean(StringDecryptor.decrypt(""), true);
        }

        // The single string from d() is wrapped in a one-element ArrayList because
        // putStringArrayList needs a list.
        if (!TextUtils.isEmpty(paramsOld.d())) {
            bundle.putStringArrayList(StringDecryptor.decrypt(""),
                    new ArrayList<>(Arrays.asList(paramsOld.d())));
        }

        if (!TextUtils.isEmpty(paramsOld.e())) {
            bundle.putString(StringDecryptor.decrypt(""), paramsOld.e());
        }

        if (!TextUtils.isEmpty(paramsOld.j())) {
            bundle.putString(StringDecryptor.decrypt(""), paramsOld.j());
        }

        // The flag is written only when both booleans are true; otherwise the key is absent rather
        // than false.
        if (validateNative && validateServer) {
            bundle.putBoolean(KEY_IS_SUBSCRIBE_UPDATE, true);
        }

        return bundle;
    }

    public static Bundle buildBundle(boolean enableServerVerify, boolean validateServer, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CALLER_PACKAGE, packageName);
        if (enableServerVerify && validateServer) {
            bundle.putBoolean(KEY_IS_SUBSCRIBE_UPDATE, true);
        }

        return bundle;
    }

    /**
     * Unlike buildBundle, the package is written only when enableServerVerify is true, and
     * validateServer alone does nothing; extras needs enableValidatePackage and a non-null value,
     * so an empty string is still stored.
     */
    public static Bundle buildBundleWithExtras(boolean enableServerVerify,
        boolean enableValidatePackage, boolean validateServer,
        String packageName, String extras) {
        Bundle bundle = new Bundle();
        if (enableServerVerify) {
            bundle.putString(KEY_CALLER_PACKAGE, packageName);
        }

        if (enableServerVerify && validateServer) {
            bundle.putBoolean(KEY_IS_SUBSCRIBE_UPDATE, true);
        }

        if (enableValidatePackage && extras != null) {
            bundle.putString(StringDecryptor.decrypt(""), extras);
        }

        return bundle;
    }

    /**
     * The package and the token both depend on enableServerVerify, so with it false the Bundle
     * comes back empty; a null or empty token is skipped.
     */
    public static Bundle buildAccountBundle(AcknowledgePurchaseParams paramsOld,
        boolean enableServerVerify, String packageName) {
        Bundle bundle = new Bundle();
        if (enableServerVerify) {
            bundle.putString(KEY_CALLER_PACKAGE, packageName);
        }

        String accountId = paramsOld.getPurchaseToken();
        if (enableServerVerify && !TextUtils.isEmpty(accountId)) {
            bundle.putString(KEY_ACCOUNT_ID, accountId);
        }
        return bundle;
    }

    public static Bundle buildConsumeBundle(ConsumeParams paramsOld, String packageName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CALLER_PACKAGE, packageName);
        String accountId = paramsOld.getPurchaseToken();
        if (!TextUtils.isEmpty(accountId)) {
            bundle.putString(KEY_ACCOUNT_ID, accountId);
        }
        return bundle;
    }

    /**
     * Returns null when either argument is null or when the Purchase constructor throws
     * JSONException, logging a warning in both cases instead of rethrowing.
     */
    private static Purchase parsePurchase(String data, String signature) {
        if (data != null && signature != null) {
            Purchase recoverdPurchase = null;

            try {
                recoverdPurchase = new Purchase(data, signature);
            } catch (JSONException exception) {
                String tag = StringDecryptor.decrypt("");
                String warningStr = String.valueOf(exception);
                logWarning(tag, (new StringBuilder(47 + String.valueOf(warningStr).length())).append(StringDecryptor.decrypt("")).append(warningStr).toString());
            }

            return recoverdPurchase;
        } else {
            logWarning(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return null;
        }
    }

    static {
        KEY_RESPONSE_CODE = StringDecryptor.decrypt("");
        KEY_DEBUG_MESSAGE = StringDecryptor.decrypt("");
        KEY_PURCHASE_DATA = StringDecryptor.decrypt("");
        KEY_DATA_SIGNATURE = StringDecryptor.decrypt("");
        KEY_ITEM_ID = StringDecryptor.decrypt("");
        KEY_ITEM_TYPE = StringDecryptor.decrypt("");
        KEY_PRODUCT_ID_LIST = StringDecryptor.decrypt("");
        KEY_PURCHASE_DATA_LIST = StringDecryptor.decrypt("");
        KEY_SIGNATURE_LIST = StringDecryptor.decrypt("");
        KEY_CONTINUATION_TOKEN = StringDecryptor.decrypt("");
        KEY_IS_SUBSCRIBE_UPDATE = StringDecryptor.decrypt("");
        KEY_ACCOUNT_ID = StringDecryptor.decrypt("");
        KEY_OBFUSCATED_ACCOUNT = StringDecryptor.decrypt("");
        KEY_CALLER_PACKAGE = StringDecryptor.decrypt("");

        CPU_COUNT = Runtime.getRuntime().availableProcessors();
    }
}
