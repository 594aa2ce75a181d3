/*
 * Callbacks for the visible page, the list bottom and page changes.
 */
package quanodor;

public interface PageListener {
	void onPageVisible(Integer position);
	void onAtBottom();
	void onPageChanged(Integer position);
}
