// Stand-in for the maker's UI library item frame: a plain FrameLayout holding one list item.
package common.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ItemContainerLayout extends FrameLayout {
    public ItemContainerLayout(Context context) {
        super(context);
    }

    public ItemContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
