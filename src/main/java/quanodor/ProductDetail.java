/*
 * Mutable description of a product and its purchase status, including price, type and validity
 * window. isExpired combines the expiry time, the duration and the start time to decide whether
 * the purchase still applies.
 */
package quanodor;

public class ProductDetail {
    private String productId;
    private PurchaseParams productType;
    private int purchaseState;
    private long durationMillis;
    private long expiryTime;
    private long startTime;
    private boolean trial;
    private boolean free;
    /**
     * Starts as the empty string rather than null, so getPriceText returns a value even before a
     * price text is set.
     */
    private String priceText = "";
    private double priceAmount;
    private String currency;
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getPrice() {
        return priceAmount;
    }

    public void setPrice(double price) {
        this.priceAmount = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setPriceText(String str) {
        this.priceText = str;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String str) {
        productId = str;
    }

    public PurchaseParams getProductType() {
        return productType;
    }

    public void setProductType(PurchaseParams productType) {
        this.productType = productType;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int state) {
        purchaseState = state;
    }

    /**
     * Only a purchase state of exactly 1 counts as purchased; every other value, including the
     * default 0, does not.
     */
    public boolean isPurchased() {
        return purchaseState == 1;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    /**
     * Takes seconds and stores milliseconds, so 30 becomes 30000, which is what getDurationMillis
     * returns.
     */
    public void setDurationSeconds(long seconds) {
        durationMillis = seconds * 1000;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long time) {
        expiryTime = time;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean value) {
        free = value;
    }

    public boolean isTrial() {
        return trial;
    }

    public void setTrial(boolean value) {
        trial = value;
    }

    /**
     * An expiry of -1 never expires, and a zero expiry with zero duration is always expired.
     * Otherwise a zero expiry is set once to baseTime plus the duration and kept, so later calls
     * ignore a different baseTime; for example, baseTime 1000 with 60 seconds of duration stores
     * expiry 61000. Before startTime the product counts as not expired, and after the expiry time
     * it counts as expired.
     */
    public boolean isExpired(long baseTime) {
        if (expiryTime == -1) {
            return false;
        } else if (expiryTime == 0 && durationMillis == 0) {
            return true;
        } else {
            if (expiryTime == 0) {
                expiryTime = baseTime + durationMillis;
            }
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis < startTime) {
                return false;
            }
            return currentTimeMillis > expiryTime;
        }
    }
}
