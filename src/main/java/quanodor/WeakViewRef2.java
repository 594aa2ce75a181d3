/*
 * Holds a View weakly, so this reference alone does not keep the view from being
 * garbage-collected.
 */
package quanodor;

import android.view.View;

import java.lang.ref.WeakReference;

public class WeakViewRef2 extends WeakReference<View> {
    public WeakViewRef2(View referent) {
        super(referent);
    }
}
