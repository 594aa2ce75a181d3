package quanodor;

public class PanelTransitionCallback {
}
