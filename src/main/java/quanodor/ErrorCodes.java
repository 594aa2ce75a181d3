package quanodor;

/** Failures of the purchase flow that happen on this side of the store; the codes follow Play Billing's where one fits. */
public enum ErrorCodes {
    CLIENT_NOT_READY(-1, "billing client not ready"),
    BILLING_UNAVAILABLE(3, "billing unavailable"),
    PURCHASE_UNAVAILABLE(4, "item unavailable"),
    INVALID_PURCHASE(1001, "invalid purchase"),
    MISSING_PURCHASE_INFO(1002, "missing purchase info"),
    NO_PURCHASES_FOUND(1003, "no purchases found"),
    EMPTY_PURCHASE_LIST(1004, "empty purchase list"),
    EMPTY_PRODUCT_LIST(1005, "empty product list");

    public final int code;
    public final String message;

    ErrorCodes(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
