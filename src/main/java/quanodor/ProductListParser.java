/*
 * Parses a successful product-list reply by passing one JSON array from the body to
 * PurchaseJsonParser.parsePurchases and storing the returned list as the payload. ResponseParser5
 * reaches parseData only when the reply code is 1.
 */
package quanodor;

import org.json.JSONObject;

public class ProductListParser extends ResponseParser5<ProductListResponse> {
    private static final String TAG = StringDecryptor.decrypt("");

    @Override
    protected ProductListResponse newResult() {
        return this.newProductListResponse();
    }

    @Override
    protected void parseData(JSONObject json, ProductListResponse productListResponse) {
        this.parseProductList(json, productListResponse);
    }

    protected ProductListResponse newProductListResponse() {
        return new ProductListResponse();
    }

    protected void parseProductList(JSONObject json, ProductListResponse productListResponse) {
        productListResponse.setData(PurchaseJsonParser.parsePurchases(json.optJSONArray(StringDecryptor.decrypt(""))));
    }
}
