/*
 * A session for the whole story editor that reports editing state and the selected holder. Its
 * save and close do nothing by default.
 */
package quanodor;

/**
 * 编辑总session
 */
public interface StoryEditSession extends Session {

    /**
     * 是否在编辑中
     */
    boolean isEditing();

    //编辑中的holder
    void onSelected(Holder holder);

    @Override
    default void save() {

    }

    @Override
    default void close() {

    }
}
