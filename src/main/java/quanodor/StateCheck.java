/*
 * Exposes two yes-or-no answers, isAllowed and isVip.
 */
package quanodor;

public interface StateCheck {
    boolean isAllowed();

    boolean isVip();
}
