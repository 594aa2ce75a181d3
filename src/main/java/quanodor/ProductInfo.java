/*
 * Snapshot of one product taken at construction from a ProductDetail and its SkuDetails; the
 * cached id, type, state and time keep their construction values even if the ProductDetail later
 * changes, while getRecord returns the live object.
 */
package quanodor;

public class ProductInfo {

    private PurchaseParams type;
    private int state;
    private long purchaseTime;
    private ProductDetail detail;
    private com.android.billingclient.api.SkuDetails details;
    private String productId;

    public ProductInfo(ProductDetail record, com.android.billingclient.api.SkuDetails details) {
        this.detail = record;
        this.productId = record.getProductId();
        this.type = record.getProductType();
        this.state = record.getPurchaseState();
        // Filled from getDurationMillis(), and ReportBuilder2 passes this value to
        // CurrencyFormatter to build the report amount.
        this.purchaseTime = record.getDurationMillis();
        this.details = details;
    }

    public String getProductId() {
        return productId;
    }

    public PurchaseParams getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    /**
     * Only state 1 counts as purchased; every other state value returns false.
     */
    public boolean isPurchased() {
        return state == 1;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public com.android.billingclient.api.SkuDetails getDetails() {
        return details;
    }

    public ProductDetail getRecord() {
        return detail;
    }
}
