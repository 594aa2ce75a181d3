package quanodor;

/** A product id and the purchase token that the server checks it with. */
public class SkuPair {
    private final String productId;
    private final String productType;

    public SkuPair(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
