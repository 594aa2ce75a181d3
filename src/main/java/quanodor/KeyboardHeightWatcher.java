/*
 * Detects the soft keyboard opening and closing by measuring how much of the root view the visible
 * window frame leaves out on each global layout pass. The constructor registers the watcher with
 * the view's tree observer at once, so detach must be called to stop the callbacks. Listeners
 * added through addListener are told only when the state changes between shown and hidden, never
 * on every layout pass.
 */
package quanodor;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private int keyboardHeight;
    private boolean keyboardShown;
    private final View targetView;
    int threshold;
    private final List<KeyboardListener> listeners = new LinkedList<>();

    public interface KeyboardListener {
        void onKeyboardHidden();

        void onKeyboardShown(int i);
    }

    public KeyboardHeightWatcher(View view) {
        this(view, false);
    }

    public KeyboardHeightWatcher(View view, boolean z) {
        this.targetView = view;
        this.keyboardShown = z;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // One sixth of the screen height, e.g. 1920 px gives 320 px; covered heights at or below
        // this never count as a keyboard.
        this.threshold = view.getResources().getDisplayMetrics().heightPixels / 6;
    }

    public void detach() {
        this.targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.targetView.getWindowVisibleDisplayFrame(rect);
        // Height of the root view that is covered, e.g. by the soft keyboard
        int height = this.targetView.getRootView().getHeight() - (rect.bottom - rect.top);
        // A covered height exactly equal to the threshold changes neither state; hiding needs the
        // height to drop strictly below it.
        if (!this.keyboardShown && height > this.threshold) {
            this.keyboardShown = true;
            notifyKeyboardShown(height);
        } else if (!this.keyboardShown || height >= this.threshold) {
        } else {
            this.keyboardShown = false;
            notifyKeyboardHidden();
        }
    }

    public void addListener(KeyboardListener keyboardListener) {
        this.listeners.add(keyboardListener);
    }

    public void removeListener(KeyboardListener keyboardListener) {
        this.listeners.remove(keyboardListener);
    }

    private void notifyKeyboardShown(int i) {
        this.keyboardHeight = i;
        // Null entries are skipped; adding or removing a listener inside a callback breaks this
        // iteration with ConcurrentModificationException.
        for (KeyboardListener keyboardListener : this.listeners) {
            if (keyboardListener != null) {
                keyboardListener.onKeyboardShown(i);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener keyboardListener : this.listeners) {
            if (keyboardListener != null) {
                keyboardListener.onKeyboardHidden();
            }
        }
    }
}
