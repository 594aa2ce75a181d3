/*
 * Contract for an item that can be performed and reports its state, requests, index, kind and
 * title.
 */
package quanodor;

import java.util.List;

public interface MediaItem {
    void perform();

    boolean isActive();

    List<Request2> getRequests();

    int getIndex();

    byte getKind();

    String getTitle();
}
