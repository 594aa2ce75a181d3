package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class SplashResources {
    public static final class id {
        public static final int button_skip = R.id.button_skip;
        public static final int splash_back_ground = R.id.splash_back_ground;
        public static final int splash_logo = R.id.splash_logo;
        public static final int splash_texture_bg = R.id.splash_texture_bg;
        public static final int splash_welcome_icon = R.id.splash_welcome_icon;
        public static final int splash_welcome_name = R.id.splash_welcome_name;
        public static final int splash_welcome_slogan = R.id.splash_welcome_slogan;
    }
    public static final class layout {
        public static final int activity_splash_main = R.layout.activity_splash_main;
        public static final int splash_view_welcome = R.layout.splash_view_welcome;
    }
}
