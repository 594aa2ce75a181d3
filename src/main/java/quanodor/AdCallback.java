/*
 * Receives a loader's outcome: the loaded instance of type T, or an AdError2 on failure.
 */
package quanodor;

public interface AdCallback<T extends AdInstance> {
    void onAdLoaded(T instance);

    void onAdFailed(AdError2 error);
}
