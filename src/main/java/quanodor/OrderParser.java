/*
 * Turns the data object of a successful order reply into an OrderDetail and attaches it to an
 * OrderResponse. ResponseParser5 creates the response through newResult and calls parseData only
 * when the reply code is 1, and parseData delegates to the overridable parseOrderResponse.
 */
package quanodor;

import org.json.JSONObject;

public class OrderParser extends ResponseParser5<OrderResponse> {
    private static final String TAG = StringDecryptor.decrypt("");

    @Override
    protected OrderResponse newResult() {
        return this.newOrderResponse();
    }

    @Override
    protected void parseData(JSONObject json, OrderResponse orderResponse) {
        this.parseOrderResponse(json, orderResponse);
    }

    protected OrderResponse newOrderResponse() {
        return new OrderResponse();
    }

    protected void parseOrderResponse(JSONObject json, OrderResponse orderResponse) {
        // Any exception is swallowed, including the one raised when the data object is absent and
        // data is null, so the response is left without a payload rather than failing the request.
        try {
            JSONObject data = json.optJSONObject(StringDecryptor.decrypt(""));
            String orderId = data.optString(StringDecryptor.decrypt(""));
            String packageName = data.optString(StringDecryptor.decrypt(""));
            String productId = data.optString(StringDecryptor.decrypt(""));
            int purchaseState = data.optInt(StringDecryptor.decrypt(""));
            int quantity = data.optInt(StringDecryptor.decrypt(""));
            long purchaseTime = data.optLong(StringDecryptor.decrypt(""));
            String token = data.optString(StringDecryptor.decrypt(""));
            // Starts at 0 so the detail is still built if reading the expiry value throws; optLong
            // itself also yields 0 when the key is absent or not numeric.
            long expiryTime = 0;
            try {
                expiryTime = data.optLong(StringDecryptor.decrypt(""));
            } catch (Exception e) {
            }
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setOrderId(orderId);
            orderDetail.setExpiryTime(expiryTime);
            orderDetail.setPackageName(packageName);
            orderDetail.setProductId(productId);
            orderDetail.setPurchaseState(purchaseState);
            orderDetail.setQuantity(quantity);
            orderDetail.setPurchaseTime(purchaseTime);
            orderDetail.setToken(token);
            orderResponse.setData(orderDetail);
        } catch (Exception e) {
        }
    }
}
