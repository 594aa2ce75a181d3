/*
 * ApiResponse whose payload is a list of ProductDetail, filled by ProductListParser.
 */
package quanodor;

import java.util.List;

public class ProductListResponse extends ApiResponse<List<ProductDetail>> {

}
