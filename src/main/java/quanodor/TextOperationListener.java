/*
 * A session told when a text tab menu entry is selected. Its save and close do nothing.
 */
package quanodor;

public interface TextOperationListener extends Session {

    void onTabMenuSelect(Holder holder);

    @Override
    default void save() {
    }

    @Override
    default void close() {
    }
}
