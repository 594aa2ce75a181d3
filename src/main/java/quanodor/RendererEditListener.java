package quanodor;

/**
 * The story editor's handling of the brightness (30203) and contrast (30204) panels, under the names the editor board
 * gives it. RendererParams.horizontal / vertical carry the brightness / contrast that the panels set.
 */
public abstract class RendererEditListener implements AdjustSession {
    private int currentItem;

    public abstract void setItemId(int itemId);

    public abstract void onParamsChanged(RendererParams params);

    public abstract RendererParams getParams();

    @Override
    public void start(int itemId) {
        currentItem = itemId;
        setItemId(itemId);
    }

    @Override
    public EditRendererBean getBean() {
        return getParams();
    }

    @Override
    public void setBean(EditRendererBean bean) {
        RendererParams params = new RendererParams();
        params.set(bean);
        params.horizontal = params.brightness;
        params.vertical = params.contrast;
        onParamsChanged(params);
    }

    /** progress 0..100 of the open panel's slider (1 = unchanged at 50) */
    @Override
    public void setProgress(int progress) {
        EditRendererBean bean = getParams();
        if (currentItem == 30204) {
            bean.contrast = progress * 2f / 100;
        } else {
            bean.brightness = progress * 2f / 100;
        }
        setBean(bean);
    }
}
