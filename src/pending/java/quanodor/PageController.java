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
}
