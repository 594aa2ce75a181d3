package quanodor;

/** MyStoryPresenter under the name and with the member names that MyStoryActivity uses. */
public class StoryPresenter extends MyStoryPresenter {
    public void loadStories() {
        initStory();
    }

    /** a click in edit mode: toggles the story's selection */
    public void select(int index) {
        toggleSelect(index);
    }

    /** a click outside edit mode: opens the story */
    public void deselect(int index) {
        openStory(index);
    }

    public void toggleSelectAll() {
        toggleAllSelection();
    }

    public void deleteSelected() {
        delete();
    }

    public boolean isEditable() {
        return hasStories();
    }

    public void exitEditing() {
        deselectAll();
    }
}
