// Stand-in for the maker's UI library tab bar: the same segmented tab bar as c.x.t.TabLayout2.
package common.ui.tabs;

import android.content.Context;
import android.util.AttributeSet;

public class TabLayout2 extends c.x.t.TabLayout2 {
    public TabLayout2(Context context) {
        super(context);
    }

    public TabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
