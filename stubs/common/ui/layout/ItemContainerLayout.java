// Stand-in for the maker's UI library item frame: a plain RelativeLayout holding one list item.
package common.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ItemContainerLayout extends RelativeLayout {
    public ItemContainerLayout(Context context) {
        super(context);
    }

    public ItemContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
