package quanodor;

/** The blend panel's (ChartPanel) operation on the handled layer: blend mode and opacity. */
public interface BlendItemSource extends Session {

    /** called when the panel opens: takes a snapshot to return to on close */
    void reset();

    BlendSettings getBlendSettings();

    void applyBlend(BlendSettings settings);

    /** the slider was let go */
    void onAdjustEnd();
}
