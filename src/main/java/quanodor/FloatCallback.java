/*
 * Single-method callback that hands one float value to its implementer.
 */
package quanodor;

public interface FloatCallback {
    void onValue(float value);
}
