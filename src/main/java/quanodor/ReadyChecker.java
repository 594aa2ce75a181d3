/*
 * Single query reporting whether the implementer is ready.
 */
package quanodor;

public interface ReadyChecker {
    boolean isReady();
}
