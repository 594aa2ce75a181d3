/*
 * Callback that receives an integer event type and an untyped payload.
 */
package quanodor;

public interface ItemEventListener {

    void onEvent(int eventType, Object data);
}
