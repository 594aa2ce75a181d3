package quanodor;

/** Told whether undo and redo are possible after each change of a drawing. */
public interface UndoRedoListener {
    void onUndoChanged(boolean canUndo);

    void onRedoChanged(boolean canRedo);
}
