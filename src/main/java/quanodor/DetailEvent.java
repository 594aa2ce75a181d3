/*
 * A timed event record like BasicEvent, adding a label and a joined item-list string.
 */
package quanodor;

import java.util.UUID;

public class DetailEvent extends TimedEvent {

    public String sessionId = UUID.randomUUID().toString();
    public String statusCode;
    public String message;
    public boolean success;
    public String label;
    public String itemList;
}
