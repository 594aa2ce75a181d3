/*
 * Receives feed rows, an optional error model and a flag.
 */
package quanodor;

import java.util.List;

public interface FeedCallback {
    void onResult(List<ListItem> items, ItemData error, boolean hashMore);
}
