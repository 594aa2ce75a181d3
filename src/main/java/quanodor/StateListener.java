/*
 * Callback that receives a ConnectionState when the state changes.
 */
package quanodor;

public interface StateListener {

    void onStateChanged(ConnectionState state);
}
