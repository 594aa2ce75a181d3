// Stand-in for the maker's UI library's selection frame: a frame whose background marks the selected item.
package common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SelectionFrame extends FrameLayout {
    public SelectionFrame(Context context) {
        super(context);
    }

    public SelectionFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
