// Stand-in for the maker's UI library tab bar: the same segmented tab bar as c.x.t.TabLayout2.
package custom.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

public class SegmentTabView extends c.x.t.TabLayout2 {
    public SegmentTabView(Context context) {
        super(context);
    }

    public SegmentTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
