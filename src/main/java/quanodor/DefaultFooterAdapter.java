/*
 * Empty subclass of LazyFragment that adds no members or behavior of its own.
 */
package quanodor;

public class DefaultFooterAdapter extends LazyFragment {
}
