/*
 * Scroll-change listener that ignores every event; callers install the shared INSTANCE where some
 * listener is expected.
 */
package defPackage;

import android.view.View;

final class NoOpScrollListener implements View.OnScrollChangeListener {
    public static final NoOpScrollListener INSTANCE = new NoOpScrollListener();

    NoOpScrollListener() {
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
    }
}
