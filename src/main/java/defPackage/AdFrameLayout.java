/*
 * A FrameLayout that adds no behavior of its own and can be inflated from XML through its
 * attribute-set constructor.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdFrameLayout extends FrameLayout {
    public AdFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
