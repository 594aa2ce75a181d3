/*
 * Pairs a ProductDetail with the purchase it belongs to, and keeps a flat EventRecord view of that
 * purchase plus a raw token string. The record comes either from a live billing Purchase or from
 * JSON text, and the product is either passed in or parsed from JSON. toJson serialises the
 * product's fields as text, and productFromJson builds a product from JSON, taking its id from the
 * record.
 */
package quanodor;

import defPackage.CacheType;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseWrapper {
    public String token;
    /**
     * Flat view of the purchase; it is null when fromJson could not parse the token.
     */
    public final EventRecord info;
    public final String packageName;
    private static final String TAG = StringDecryptor.decrypt("");
    public ProductDetail product;
    public Purchase purchase;

    public PurchaseWrapper(ProductDetail productDetail, Purchase purchase, String str) {
        product = productDetail;
        this.purchase = purchase;
        this.packageName = str;
        this.info = toPurchaseInfo(purchase);
        // Keeps the purchase's original JSON, the same kind of text that the string constructors
        // parse with fromJson.
        this.token = purchase.getOriginalJson();
    }

    public PurchaseWrapper(ProductDetail productDetail, Purchase purchase, String str, CacheType eventSource) {
        this(productDetail, purchase, str);
        info.source = eventSource;
    }

    public PurchaseWrapper(ProductDetail p, String str, String pkg) {
        this.product = p;
        token = str;
        packageName = pkg;
        info = fromJson(token);
    }

    public PurchaseWrapper(String jsonProduct, String token, String pkg) {
        this.token = token;
        this.packageName = pkg;
        info = fromJson(this.token);
        // Runs after info is set because productFromJson copies info.category into the product id.
        // If info is null, that copy throws inside productFromJson, which catches it and returns
        // null.
        product = productFromJson(jsonProduct);
    }


    private EventRecord toPurchaseInfo(Purchase billingPurchase) {
        EventRecord purchaseInfo = new EventRecord();
        purchaseInfo.name = billingPurchase.getOrderId();
        purchaseInfo.value = billingPurchase.getPackageName();
        // Uses only the first SKU, so a purchase with several SKUs is recorded under its first
        // one.
        purchaseInfo.category = billingPurchase.getSkus().get(0);
        long eventTimeMillis = billingPurchase.getPurchaseTime();
        purchaseInfo.timestamp = eventTimeMillis != 0 ? new Date(eventTimeMillis) : null;
        // Maps the billing purchase state to CacheType by ordinal, so the enum's declaration order
        // must match the state numbers.
        purchaseInfo.source = CacheType.values()[billingPurchase.getPurchaseState()];
        purchaseInfo.action = billingPurchase.getDeveloperPayload();
        purchaseInfo.target = billingPurchase.getPurchaseToken();
        purchaseInfo.flagOne = billingPurchase.isAcknowledged();
        return purchaseInfo;
    }

    /**
     * Optional keys fall back to an empty string, 0 or false, but the key read with getString is
     * required. If that key is missing, or the text is not JSON, the error is logged and null is
     * returned.
     */
    private EventRecord fromJson(String str) {
        try {
            JSONObject json = new JSONObject(str);
            EventRecord purchaseInfo = new EventRecord();
            purchaseInfo.name = json.optString(StringDecryptor.decrypt(""));
            purchaseInfo.value = json.optString(StringDecryptor.decrypt(""));
            purchaseInfo.category = json.optString(StringDecryptor.decrypt(""));
            long timeMillis = json.optLong(StringDecryptor.decrypt(""), 0L);
            purchaseInfo.timestamp = timeMillis != 0 ? new Date(timeMillis) : null;
            // A missing state defaults to 1 and, as in toPurchaseInfo, is used as an ordinal into
            // CacheType.
            purchaseInfo.source = CacheType.values()[json.optInt(StringDecryptor.decrypt(""), 1)];
            purchaseInfo.action = json.optString(StringDecryptor.decrypt(""));
            purchaseInfo.target = json.getString(StringDecryptor.decrypt(""));
            purchaseInfo.flagOne = json.optBoolean(StringDecryptor.decrypt(""));
            purchaseInfo.flagTwo = json.optBoolean(StringDecryptor.decrypt(""));
            return purchaseInfo;
        } catch (JSONException e) {
            Log.e(TAG, StringDecryptor.decrypt(""), e);
            return null;
        }
    }

    /**
     * Every key is read with a strict getter, so a missing or mistyped value, or a null info,
     * makes the whole parse log the error and return null rather than a partly filled product.
     */
    private ProductDetail productFromJson(String str) {
        try {
            JSONObject json = new JSONObject(str);
            ProductDetail productDetail = new ProductDetail();
            productDetail.setCurrency(json.getString(StringDecryptor.decrypt("")));
            productDetail.setProductType(PurchaseParams.fromValue(json.getInt(StringDecryptor.decrypt(""))));
            productDetail.setPurchaseState(json.getInt(StringDecryptor.decrypt("")));
            productDetail.setDurationSeconds(json.getLong(StringDecryptor.decrypt("")));
            productDetail.setStartTime(json.getLong(StringDecryptor.decrypt("")));
            productDetail.setExpiryTime(json.getLong(StringDecryptor.decrypt("")));
            productDetail.setPriceText(json.getString(StringDecryptor.decrypt("")));
            productDetail.setPrice(json.getDouble(StringDecryptor.decrypt("")));
            productDetail.setProductId(info.category);
            productDetail.setFree(json.getBoolean(StringDecryptor.decrypt("")));
            productDetail.setTrial(json.getBoolean(StringDecryptor.decrypt("")));
            productDetail.setDescription(json.getString(StringDecryptor.decrypt("")));
            return productDetail;
        } catch (Exception e) {
            Log.e(TAG, StringDecryptor.decrypt(""), e);
            return null;
        }
    }

    /**
     * Writes the product's type value, state, duration in milliseconds, start and expiry times,
     * price fields, flags and description. The product id is not written; productFromJson takes it
     * from the record instead. Any exception, such as one from a null product or product type, is
     * logged and yields null.
     */
    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decrypt(""), product.getProductType().getValue());
            json.put(StringDecryptor.decrypt(""), product.getPurchaseState());
            json.put(StringDecryptor.decrypt(""), product.getDurationMillis());
            json.put(StringDecryptor.decrypt(""), product.getStartTime());
            json.put(StringDecryptor.decrypt(""), product.getExpiryTime());
            json.put(StringDecryptor.decrypt(""), product.getPriceText());
            json.put(StringDecryptor.decrypt(""), product.getPrice());
            json.put(StringDecryptor.decrypt(""), product.getCurrency());
            json.put(StringDecryptor.decrypt(""), product.isFree());
            json.put(StringDecryptor.decrypt(""), product.isTrial());
            json.put(StringDecryptor.decrypt(""), product.getDescription());
            return json.toString();
        } catch (Exception e) {
            Log.e(TAG, StringDecryptor.decrypt(""), e);
            return null;
        }
    }
}
