/*
 * Supplies children for a position; null passes to the next provider.
 */
package quanodor;

import java.util.List;

public interface ItemProvider {

    List<ItemNode> getItems(int position);
}
