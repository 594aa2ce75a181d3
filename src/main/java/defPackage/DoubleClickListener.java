/*
 * Callback pair for a view's single-click and double-click events.
 */
package defPackage;

import android.view.View;

public interface DoubleClickListener {
    void onClick(View view);

    void onDoubleClick(View view);
}
