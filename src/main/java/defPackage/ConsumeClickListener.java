/*
 * A shared no-op click listener; attaching it makes a view clickable, so taps stop at that view.
 */
package defPackage;

import android.view.View;

final class ConsumeClickListener implements View.OnClickListener {
    public static final ConsumeClickListener instance = new ConsumeClickListener();

    ConsumeClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
