package quanodor;

/**
 * applyStyle and onResume default to no-ops; the rest must be implemented.
 */
public interface PageController extends Session {
    BlendSettings getPageModel();

    void setPageModel(BlendSettings blendItem);

    default void applyStyle(String path, BaseHolder holder) {
    }

    void setTextConfig(MaterialItem2 item);

    String getLabel();

    default void onResume() {}

    void clearState();

    /** Applies the spiral overlay picked in the menu (null = none). */
    void setSpiral(defPackage.DownloadItem item);

    /** Selects a spiral by id once it has been unlocked, e.g. after the pay-in-advance flow. */
    void selectSpiral(String resourceId, SpiralMenuPresenter presenter);
}
