/*
 * Receives a network type constant, or -1 when no usable network exists.
 */
package quanodor;

public interface NetworkStateListener {
    public void onNetworkChanged(int netstat);
}
