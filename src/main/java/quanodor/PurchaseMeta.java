package quanodor;

/** One purchase attempt as the purchase reports describe it. */
public class PurchaseMeta {
    public String id;
    public String amount;
    public String source;
    public String action;
    public long periodDays;
    public String productId;
    public String purchaseToken;
    public String purchaseId;
    public double priceAmount;
    public String resultCode;
    public boolean success;
    public String target;
    public String category;
    public long count;
    public boolean enabled;
    public long elapsedTime;
    public long startTime;
    public String currency;
    public String description;
    public String extraInfo;
    public String statusLabel;

    /** Time since the attempt started, or 0 before it has. */
    public long getDuration() {
        return startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
    }
}
