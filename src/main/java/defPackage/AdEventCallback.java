/*
 * Extends the shown and visibility callbacks with onEvent, which receives an AdOptions value.
 */
package defPackage;

public interface AdEventCallback extends ShownListener {

    void onEvent(AdOptions adOptions);

}
