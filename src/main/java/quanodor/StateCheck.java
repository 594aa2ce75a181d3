package quanodor;

public interface StateCheck {
    boolean isEnabled();

    boolean isReady();
}
