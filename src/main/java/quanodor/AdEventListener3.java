/*
 * Callback contract with two hooks, one for completion and one for preparation.
 */
package quanodor;

public interface AdEventListener3 {

    void onComplete();
    void onPrepare();

}
