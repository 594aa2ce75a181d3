package quanodor;

/** What the story edit board asks of its screen. */
public interface StoryEditCallback extends BaseOperation {

    /** The board's back button: the screen leaves, asking first when there are unsaved changes. */
    void onBack();
}
