package quanodor;

/** The story editor's panels and the listeners that handle them: StoryItemProvider under the editor's names. */
public class EditorSession extends StoryItemProvider {

    /** the listener that handles the panel of the given id */
    public void registerListener(int id, BaseOperation listener) {
        putOperation(id, listener);
    }

    public BaseOperation findOperation(ItemNode item) {
        return getOperation(item);
    }

    public BaseOperation getSession(ItemNode item) {
        return getOperation(item);
    }

    public Holder getHolder(ItemNode item) {
        return createHolder(item);
    }

    /** fills the picture tool menu with its panels */
    public void addPanel(StoryTabPanel panel) {
        registerStoryPanels(panel);
    }

    /** fills the text tool menu with its panels */
    public void addPanel(StoryTextTabPanel panel) {
        registerTextPanels(panel);
    }

    public void release() {
        clearOperations();
    }
}
