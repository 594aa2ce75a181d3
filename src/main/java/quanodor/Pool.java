/*
 * Minimum pool contract: accept an ad and report how many ads are held.
 */
package quanodor;

public interface Pool<AD extends AdBase> {

    void add(AD ad);

    int size();

}
