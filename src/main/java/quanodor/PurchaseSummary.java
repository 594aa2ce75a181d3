/*
 * Immutable snapshot of a PurchaseWrapper's event record, which keeps the wrapper itself so its
 * package name can be shown. Two summaries are equal when their orderId strings are equal.
 */
package quanodor;

import java.util.Date;
import java.util.Locale;

public class PurchaseSummary {
    public final PurchaseWrapper source;
    public final String packageName;
    public final Date purchaseTime;
    public final String orderId;
    public final String productId;

    public PurchaseSummary(PurchaseWrapper purchaseWrapper) {
        this.source = purchaseWrapper;
        this.orderId = purchaseWrapper.info.category;
        this.packageName = purchaseWrapper.info.name;
        this.productId = purchaseWrapper.info.target;
        this.purchaseTime = purchaseWrapper.info.timestamp;
    }

    @Override
    public String toString() {
        // Formats with Locale.US, so any locale-sensitive specifiers in the pattern render the
        // same way on every device.
        return String.format(Locale.US, StringDecryptor.decrypt(""),
                this.orderId,
                this.purchaseTime,
                this.packageName,
                this.productId,
                this.source.packageName);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof PurchaseSummary)) {
            return false;
        }

        String otherOrderId = ((PurchaseSummary) o).orderId;
        // Throws NullPointerException when this summary's orderId is null.
        return this.orderId.equals(otherOrderId);
    }
}
