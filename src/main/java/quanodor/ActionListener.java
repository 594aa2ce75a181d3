package quanodor;

/** The action a guide overlay starts when the user taps a highlighted target. */
public interface ActionListener {
    void onAction();
}
