package quanodor;

/**
 * 亮度对比度session
 */
public interface AdjustSession extends Session {

    void setBean(EditRendererBean bean);

    EditRendererBean getBean();

    void setProgress(int progress);

    /** the panel of the given item opened */
    void start(int itemId);
}
