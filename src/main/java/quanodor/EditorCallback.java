/*
 * Session callback for editor events: style changes and progress must be implemented, while the
 * ready, style-applied, page and scroll hooks, plus save and close, default to doing nothing.
 */
package quanodor;

public interface EditorCallback extends Session {

    default void onReady() {
    }

    void onStyleChanged(MaterialItem2 filterItem, int effectId, int position);

    void onProgress(int seek);

    default void onStyleApplied(MaterialItem2 filterItem, BaseHolder baseHolder) {
    }

    default void onPageChanged(int page) {
    }

    default void onScroll(int seek, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void save() {
    }

    @Override
    default void close() {
    }
}
