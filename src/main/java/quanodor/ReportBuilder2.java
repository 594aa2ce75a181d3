/*
 * Builds a PurchaseMeta from a StatusCallback and a ProductInfo and logs it through EventLogger7
 * in stages. buildReport creates the object and logs the first record, and logStatus, logResponse
 * and logResult each update that same object and log again. Callers must keep the returned
 * PurchaseMeta and pass it to the later methods, since every stage reuses fields set by earlier
 * ones.
 */
package quanodor;

public class ReportBuilder2 {

    public static PurchaseMeta buildReport(StatusCallback callback, ProductInfo product) {
        PurchaseMeta meta = new PurchaseMeta();
        meta.id = callback.getId();
        meta.amount = CurrencyFormatter.format(product.getPurchaseTime()).getValue();
        meta.source = callback.getSource();
        meta.action = callback.getAction();
        meta.periodDays = PurchaseUtils.getPeriodDays(product);
        meta.productId = product.getProductId();
        meta.purchaseToken = PurchaseUtils.getPurchaseToken(product.getDetails());
        meta.priceAmount = PurchaseUtils.getPriceAmount(product.getDetails());
        meta.resultCode = StringDecryptor.decrypt("");
        meta.target = callback.getTarget();
        meta.category = callback.getCategory();
        meta.count = 1L;
        meta.currency = product.getRecord().getCurrency();
        meta.description = product.getRecord().getDescription();
        EventLogger7.logReportStart(meta);
        return meta;
    }

    public static void logStatus(PurchaseMeta meta, int status) {
        String tag = StringDecryptor.decrypt("");
        meta.resultCode = tag;
        // Resetting startTime here makes the durations in later response and result records
        // measure from this call.
        meta.startTime = System.currentTimeMillis();
        String suffix = status == 0 ? "" : "";
        meta.statusLabel = StringDecryptor.decrypt(suffix);
        EventLogger7.logReportError(meta);
    }

    public static void logResponse(PurchaseMeta meta, ApiResult result) {
        meta.resultCode = String.valueOf(result.getCode());
        EventLogger7.logReportFinish(meta);
    }

    public static void logResult(PurchaseMeta meta, ApiResult result) {
        meta.resultCode = String.valueOf(result.getCode());
        // Only code 200 counts as success; the same code is also stored as text in resultCode.
        meta.success = result.getCode() == 200;
        EventLogger7.logReportFailure(meta);
    }
}
