/*
 * Reports whether an object is still waiting, as BaseSplashFragment does until its ad is ready.
 */
package quanodor;

public interface Cancellable {
    boolean isWaiting();
}
