/*
 * Keeps a linear undo/redo list of StateResult entries, plus text and image snapshots keyed by
 * element index. position points at the last applied entry, and -1 means none. push drops every
 * entry after position before appending. undo returns the entry at position and then steps back,
 * while redo steps forward and then returns. clear resets everything and also empties the shared
 * BitmapCache that image snapshots point into.
 */
package quanodor;

import com.ellevan.bean.Element2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EditHistory {
    /**
     * Caps the list size. When a push makes the list longer than this, index 0 is dropped and
     * position moves back by one, so the 1025th push leaves position at 1023.
     */
    private static int maxSize = 1024;

    public StepItem currentStep;

    private final List<StateResult> history = new LinkedList<StateResult>();
    private int position = -1;

    public Map<Integer, TextState> textStates = new HashMap<Integer, TextState>();
    public Map<Integer, ImageState> imageStates = new HashMap<Integer, ImageState>();

    public void setStepId(int stepId) {
        currentStep = StepItem.create(stepId);
        currentStep.stepId = stepId;
    }

    public void registerTextState(Element2 element, StoryElement storyElement) {
        TextState state = TextState.create(element, storyElement);

        textStates.put(element.index, state);
    }

    public void registerImageState(EditHistory editHistory, Element2 element, int kind, StoryElement storyElement) {
        ImageState state = ImageState.create(editHistory, element, kind, storyElement);

        imageStates.put(element.index, state);
    }

    /**
     * Null results are ignored. Pushing after an undo discards the redo tail. For example, with
     * three entries and position 0: position becomes 1, indices 2 and 1 are removed, and the new
     * result lands at index 1.
     */
    public void push(StateResult result) {
        if (result == null) {
            return;
        }

        this.position++;

        if (this.position > this.history.size()) {
            this.history.add(result);
        } else {
            for (int i = this.history.size() - 1; i >= this.position; i--) {
                this.history.remove(i);
            }

            this.history.add(result);
        }

        if (this.history.size() > maxSize) {
            StateResult removed = this.history.remove(0);
            position--;

            onEvicted(removed);
        }
    }

    private void onEvicted(StateResult removed) {
        if (removed == null) {
            return;
        }

        int kind = removed.kind;
    }

    public boolean canRedo() {
        if (this.position < this.history.size() - 1) {
            return true;
        }

        return false;
    }

    public boolean canUndo() {
        if (this.position >= 0) {
            return true;
        }

        return false;
    }

    /**
     * Returns null when no entry lies beyond position.
     */
    public StateResult redo() {
        if (this.position >= this.history.size() - 1) {
            return null;
        }

        position++;

        return this.history.get(position);
    }

    /**
     * Returns the entry being undone, which is the one at position before position moves back.
     * Returns null when position is -1.
     */
    public StateResult undo() {
        StateResult result = null;

        if (this.position >= 0) {
            result = this.history.get(position);
            position--;
        }

        return result;
    }

    public void clear() {
        // The cache is cleared together with the history because ImageState paths stored here are
        // keys into it.
        BitmapCache.getInstance().clearCache();
        this.history.clear();
        this.position = -1;
        currentStep = null;
        textStates.clear();
        imageStates.clear();
    }
}
