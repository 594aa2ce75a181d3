/*
 * Contract for fragments that react to the back button before their host does.
 */
package quanodor;

public interface BackHandlerFragment {
    boolean onBackPressed();
}
