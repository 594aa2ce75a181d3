/*
 * Each factory records the history's current state as undo and the new state as redo. It then
 * moves history.helper to a copy of the new state, so each entry's undo is the previous entry's
 * redo.
 */
package quanodor;

/** A change of the photo under the layers: the editor state to go back to and the one to redo. */
public class HistoryEntry {
    public EditState undoState;
    public EditState redoState;

    private static HistoryEntry create(EditHistory2 history, EditState redo) {
        HistoryEntry entry = new HistoryEntry();
        // Copied before helper is overwritten below; with no earlier state, undo is an empty
        // state.
        entry.undoState = history.helper != null ? history.helper.copy() : EditState.createEmpty();
        entry.redoState = redo;
        // Has to come after the undo copy above, or undo would hold the new state too.
        history.helper = redo.copy();
        return entry;
    }

    public static HistoryEntry createSticker(EditHistory2 history, BackgroundConfig config) {
        return create(history, EditState.createFromLayer(config));
    }

    public static HistoryEntry createBitmap(EditHistory2 history, BackgroundConfig config) {
        return create(history, EditState.createFromLayer(config));
    }

    public static HistoryEntry createClear(EditHistory2 history) {
        return create(history, EditState.createEmpty());
    }

    @Override
    public String toString() {
        return "HistoryEntry{undo=" + undoState + ", redo=" + redoState + '}';
    }
}
