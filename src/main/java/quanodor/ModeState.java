package quanodor;

/** The three display modes that ActionSwitchMap maps. */
public final class ModeState {
    public enum Mode { FIRST, SECOND, THIRD }
}
