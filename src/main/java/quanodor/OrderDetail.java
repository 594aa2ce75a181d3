/*
 * Mutable holder for one order as parsed by OrderParser: order and package identifiers, product
 * id, purchase state, quantity, purchase time, token and expiry time. Only product id, token and
 * expiry time have getters; the other fields are read back only through toString.
 */
package quanodor;

public class OrderDetail {
    private String orderId;
    private String packageName;
    private String productId;
    private int purchaseState;
    private int quantity;
    private long purchaseTime;
    private String token;
    private long expiryTime;

    public void setOrderId(String sz) {
        this.orderId = sz;
    }

    public void setPackageName(String sz) {
        this.packageName = sz;
    }

    public void setProductId(String sz) {
        this.productId = sz;
    }

    public String getProductId() {
        return productId;
    }

    public void setPurchaseState(int i) {
        this.purchaseState = i;
    }

    public void setQuantity(int i) {
        this.quantity = i;
    }

    public void setPurchaseTime(long i) {
        this.purchaseTime = i;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    @Override
    public String toString() {
        // Concatenates labelled fields, wrapping order id, package name, product id and token in
        // single quotes; expiry time is not part of the text.
        return StringDecryptor.decrypt("") + this.orderId + '\''
                + StringDecryptor.decrypt("") + this.packageName + '\''
                + StringDecryptor.decrypt("") + this.productId + '\'' + StringDecryptor.decrypt("")
                + this.purchaseState + StringDecryptor.decrypt("")
                + this.quantity + StringDecryptor.decrypt("") + this.purchaseTime + StringDecryptor.decrypt("")
                + this.token + '\'' + '}';
    }
}
