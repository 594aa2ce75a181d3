package quanodor;

/** Kind of a store product, as the product list from the server numbers it. */
public enum PurchaseParams {
    FREE(0), ONE_TIME(1), SUBSCRIPTION(2), SUBSCRIPTION_TRIAL(3);

    private final int value;

    PurchaseParams(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PurchaseParams fromValue(int value) {
        for (PurchaseParams type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return FREE;
    }

    public static PurchaseParams fromCode(int code) {
        return fromValue(code);
    }
}
