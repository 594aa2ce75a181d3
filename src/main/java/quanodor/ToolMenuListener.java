package quanodor;

/**
 * The story editor's picture tool menu (panel 30201): its taps go to the editor board. The menu
 * has no value of its own to reset, set or apply.
 */
public abstract class ToolMenuListener implements ItemSession {

    @Override
    public void reset() {
    }

    @Override
    public void setValue(int value) {
    }

    @Override
    public void apply() {
    }
}
