package quanodor;

/** The story editor's handling of the background colour panel, under the names the editor board gives it. */
public abstract class BackgroundColorListener implements BackgroundSession {

    /** the panel opened: remember the colour to return to */
    public abstract void init();

    public abstract void onColorChanged(int color);

    /** back to the colour the page's template gives */
    public abstract void onColorSync();

    @Override
    public void start() {
        init();
    }

    @Override
    public void setBackgroundColor(int color) {
        onColorChanged(color);
    }

    @Override
    public void resetBackground() {
        onColorSync();
    }
}
