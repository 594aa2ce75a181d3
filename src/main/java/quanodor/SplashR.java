package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class SplashR {
    public static final class id {
        public static final int open_app_icon = R.id.open_app_icon;
        public static final int open_app_name = R.id.open_app_name;
    }
    public static final class layout {
        public static final int splash_bottom_layout = R.layout.splash_bottom_layout;
    }
}
