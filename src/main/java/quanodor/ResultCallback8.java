/*
 * Receives a list of results; PurchaseCache3's handler calls onResult with each matching message's
 * list.
 */
package quanodor;

import java.util.List;

public interface ResultCallback8 {
    void onResult(List<Object> items);
}
