package quanodor;

import android.view.View;

/** Asked to unlock a paid material (by its id) when the user taps it on a card or in a menu. */
public interface PayAdvanceListener {
    void onPayAdvance(String resourceId, View view);

    void requestUnlock(String resourceId, View view);
}
