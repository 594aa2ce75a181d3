/*
 * Session that takes a menu item, refreshes, and exposes its Layer; reset does nothing unless
 * overridden.
 */
package quanodor;

import defPackage.MenuItem2;

public interface LayerController extends Session {
    void setMenuItem(MenuItem2 menuItem);

    void refresh();

    Layer getLayer();

    default void reset() {

    }
}
