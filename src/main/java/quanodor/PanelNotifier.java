package quanodor;

/** Lets the user see that a tool panel did something (a watermark was put back on the picture). */
public interface PanelNotifier {
    void notifyUser();
}
