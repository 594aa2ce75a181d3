package quanodor;

/** The shadow panel's (BorderPanel) operation on the handled layer. */
public interface ShadowItemSource extends Session {

    /** one of the panel's sub-tools (opacity, blur, distance...) was chosen */
    void onAction(ItemNode item);

    /** called when the panel opens: takes a snapshot to return to on close */
    void reset();

    ShadowParam getShadowParam();

    void applyShadow(ShadowParam param);

    /** the slider was let go */
    void onAdjustEnd();
}
