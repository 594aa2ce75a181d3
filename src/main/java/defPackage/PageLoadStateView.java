package defPackage;

import android.content.Context;
import android.util.AttributeSet;

/** The page state view under the name that the rank, user-list and template screens use. */
public class PageLoadStateView extends StateLayout {

    public PageLoadStateView(Context context) {
        super(context);
    }

    public PageLoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
