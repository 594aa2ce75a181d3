/*
 * Subtype of AdConfig7 with no state of its own; toString defers to the parent.
 */
package quanodor;

public class AdConfig6 extends AdConfig7 {
    @Override
    public String toString() {
        return super.toString();
    }
}
