/*
 * Turns JSON array text into ProductDetail objects: parseJsonArray produces the array and
 * parsePurchases maps each element field by field. Both handle bad input by returning null or
 * skipping entries rather than throwing.
 */
package quanodor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseJsonParser {
    private static final String TAG = StringDecryptor.decrypt("");

    public static JSONArray parseJsonArray(String json) {
        JSONArray jsonArray = null;
        try {
            // Any parse failure is printed and yields null, which parsePurchases then treats like
            // an empty array.
            jsonArray = new JSONArray(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    public static List<ProductDetail> parsePurchases(JSONArray array) {
        List<ProductDetail> purchases = new ArrayList<>();
        // A null array gives an empty, modifiable list rather than null.
        if (array == null) {
            return purchases;
        }

        JSONObject child;
        for (int i = 0; i < array.length(); i++) {
            try {
                child = array.getJSONObject(i);
                // These four reads are required: a missing or mistyped value throws JSONException,
                // and the outer catch then skips the whole element.
                String productId = child.getString(StringDecryptor.decrypt(""));
                String currency = child.getString(StringDecryptor.decrypt(""));
                int productType = child.getInt(StringDecryptor.decrypt(""));
                int purchaseState = child.getInt(StringDecryptor.decrypt(""));
                // The remaining fields are optional; each has its own try, so a missing one keeps
                // its default of "" or 0 and the element is still kept.
                String priceText = "";
                try {
                    priceText = child.getString(StringDecryptor.decrypt(""));
                } catch (Exception ignored) {
                }
                String description = "";
                try {
                    description = child.getString(StringDecryptor.decrypt(""));
                } catch (Exception ignored) {
                }
                long duration = 0;
                try {
                    duration = child.getLong(StringDecryptor.decrypt(""));
                } catch (Exception ignored) {
                }
                long expiryTime = 0;
                try {
                    expiryTime = child.getLong(StringDecryptor.decrypt(""));
                } catch (Exception ignored) {
                }
                long startTime = 0;
                try {
                    startTime = child.getLong(StringDecryptor.decrypt(""));
                } catch (Exception ignored) {
                }
                double price = 0.0f;
                try {
                    price = child.getDouble(StringDecryptor.decrypt(""));
                } catch (Exception ignored) {
                }
                // Purchase states other than 0 or 1 are changed to 0, so a state of 2 is stored as
                // 0.
                if (purchaseState != 0 && purchaseState != 1) {
                    purchaseState = 0;
                }

                ProductDetail p = new ProductDetail();
                p.setProductId(productId);
                p.setCurrency(currency);
                p.setPrice(price);
                p.setDescription(description);
                p.setProductType(PurchaseParams.fromCode(productType));
                p.setPurchaseState(purchaseState);
                // The duration and the timestamps are copied as read, or left at 0 when absent; no
                // unit conversion happens here.
                p.setDurationSeconds(duration);
                p.setExpiryTime(expiryTime);
                p.setStartTime(startTime);
                p.setPriceText(priceText);

                purchases.add(p);

            } catch (JSONException ignored) {
                // Entries missing required fields are skipped.
            }
        }

        return purchases;
    }
}
