/*
 * A shared no-op click listener that makes a view clickable and swallows its taps.
 */
package defPackage;

import android.view.View;

final class IgnoreClickListener implements View.OnClickListener {
    public static final IgnoreClickListener instance = new IgnoreClickListener();

    IgnoreClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
