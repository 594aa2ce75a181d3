package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class Res {
    public static final class Color2 {
        public static final int g3click_indicator_color = R.color.g3click_indicator_color;
    }
    public static final class Id {
        public static final int loading_view = R.id.loading_view;
    }
    public static final class Layout2 {
        public static final int g3click_loading_activity = R.layout.g3click_loading_activity;
    }
    public static final class styleable {
        public static final int[] PuckUGetNeedleView = R.styleable.PuckUGetNeedleView;
        public static final int PuckUGetNeedleView_indicator = R.styleable.PuckUGetNeedleView_indicator;
        public static final int PuckUGetNeedleView_indicator_color = R.styleable.PuckUGetNeedleView_indicator_color;
    }
}
