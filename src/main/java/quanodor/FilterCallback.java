package quanodor;

/**
 * Session extension to set a filter mode, opacity and level, and to clear, show or hide it.
 */
public interface FilterCallback extends Session {
    void onClear();

    void onShow();

    void onHide();

    void setFilter(PaintView.Mode itemInfo);

    void setOpacity(int progress);

    void setLevel(int level);
}
