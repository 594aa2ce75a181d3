/*
 * Single-method callback for work that can be run again on request.
 */
package quanodor;

public interface Retryable {
    void retry();
}
