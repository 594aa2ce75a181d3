/*
 * A session told when a story tab menu entry is selected. Its save and close do nothing.
 */
package quanodor;

public interface StoryOperationListener extends Session {
    //Tab菜单选中
    void onTabMenuSelect(Holder holder);

    @Override
    default void save() {
    }

    @Override
    default void close() {
    }
}
