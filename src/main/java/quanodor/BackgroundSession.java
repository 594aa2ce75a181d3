package quanodor;

/** The story editor's background colour panel (BackgroundEditPanel). */
public interface BackgroundSession extends Session {

    void start();

    void setBackgroundColor(int color);

    /** back to the page's own background */
    void resetBackground();
}
