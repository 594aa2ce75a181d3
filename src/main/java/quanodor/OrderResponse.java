/*
 * ApiResponse whose payload is a single OrderDetail, filled by OrderParser.
 */
package quanodor;

public class OrderResponse extends ApiResponse<OrderDetail> {
}
