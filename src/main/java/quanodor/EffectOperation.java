package quanodor;

/** The doodle panel's (EffectMenuPresenter) operation: brush (tab 0) or eraser (tab 1) with a size slider. */
public interface EffectOperation extends Session {

    void selectTab(int tab);

    /** the slider moved to progress (0..100) */
    void adjust(int progress);

    void startAdjust();

    void stopAdjust();
}
