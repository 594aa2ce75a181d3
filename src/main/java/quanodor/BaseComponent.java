/*
 * Base for components, with an onReset hook that does nothing unless overridden.
 */
package quanodor;

public abstract class BaseComponent {

    public void onReset() {
    }
}
