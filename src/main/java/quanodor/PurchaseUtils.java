/*
 * Links the app's ProductDetail records with Play Billing SkuDetails. It can take ids from either
 * list, filter details by a type string, pair the two lists by product id, and read price and
 * free-trial data.
 */
package quanodor;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用工具集合
 */
public class PurchaseUtils {

    
    /**
     * Keeps input order and duplicates; an empty input gives an empty list.
     */
    public static List<String> getProductIds(List<ProductDetail> productDetails) {
        List<String> ids = new ArrayList<>();
        for (ProductDetail d : productDetails) {
            ids.add(d.getProductId());
        }
        return ids;
    }

    
    public static List<String> getPurchaseIds(List<SkuDetails> purchases) {
        List<String> ids = new ArrayList<>();
        for (SkuDetails p : purchases) {
            ids.add(p.getSku());
        }
        return ids;
    }

    
    /**
     * Which PurchaseParams values a type string selects is decided by matchesType; a type string
     * matching neither constant yields an empty list.
     */
    public static List<String> filterIdsByType(String type, List<ProductDetail> productDetails) {
        List<String> ids = new ArrayList<>();
        for (ProductDetail d : productDetails) {
            PurchaseParams t = d.getProductType();
            if (matchesType(type, t)) {
                ids.add(d.getProductId());
            }
        }
        return ids;
    }

    /**
     * 将 ProductDetail 列表与 Purchase 列表配对
     * 只返回同时存在于两个列表中的商品信息
     */
    public static List<ProductInfo> pairProductsWithPurchases(
            List<ProductDetail> productDetails,
            List<SkuDetails> purchases
    ) {
        // Output follows the order of the purchases list, and each SKU is found by a linear search
        // of the details.
        List<ProductInfo> result = new ArrayList<>();
        
        for (SkuDetails purchase : purchases) {
            String purchaseProductId = purchase.getSku();
            
            ProductDetail detail = findProductById(purchaseProductId, productDetails);
            // SKUs with no matching detail are dropped.
            if (detail != null) {
                result.add(new ProductInfo(detail, purchase));
            }
        }
        
        return result;
    }

    
    public static String getTypeLabel(PurchaseParams type) {
        // Subscription types get one label; all other values, null included, get the other.
        if (type != PurchaseParams.SUBSCRIPTION && type != PurchaseParams.SUBSCRIPTION_TRIAL) {
            return StringDecryptor.decrypt("");
        }
        return StringDecryptor.decrypt("");
    }

    /**
     * 判断是否为免费类型
     */
    public static boolean isFreeType(PurchaseParams type) {
        return type == PurchaseParams.FREE;
    }

    
    public static String getPurchaseToken(SkuDetails purchase) {
        if (purchase == null) return "";
        // Returns the SKU's price currency code; a null SKU gives an empty string.
        return purchase.getPriceCurrencyCode();
    }

    
    public static double getPriceAmount(SkuDetails purchase) {
        if (purchase == null) return 0;
        // Converts micros to units: 4,990,000 gives 4.99.
        return purchase.getPriceAmountMicros() / 1000000.0;
    }

    
    public static int getPeriodDays(ProductInfo productInfo) {
        String period = productInfo.getDetails().getFreeTrialPeriod();
        if (TextUtils.isEmpty(period)) {
            // -1 means the SKU has no free trial period.
            return -1;
        }
        // Only the day count is returned: a one-week trial gives 7, because parse folds weeks into
        // days, but months and years are not counted, and unparseable text gives 0.
        return Period.parse(period).getDays();
    }

    public static boolean matchesType(String type, PurchaseParams t) {
        // The first constant covers FREE and ONE_TIME and the second covers SUBSCRIPTION and
        // SUBSCRIPTION_TRIAL; type must not be null, since equals is called on it.
        return (type.equals(StringDecryptor.decrypt("")) && (t == PurchaseParams.FREE || t == PurchaseParams.ONE_TIME)) 
                || (type.equals(StringDecryptor.decrypt("")) && (t == PurchaseParams.SUBSCRIPTION || t == PurchaseParams.SUBSCRIPTION_TRIAL));
    }

    public static ProductDetail findProductById(String productId, List<ProductDetail> details) {
        // Returns the first detail with this id, or null when none matches.
        for (ProductDetail detail : details) {
            if (detail.getProductId().equals(productId)) {
                return detail;
            }
        }
        return null;
    }
}
