package quanodor;

/** Runs once the story editor has moved its bottom panel to the next one. */
public interface PanelTransitionCallback {
    void onTransitionEnd();
}
