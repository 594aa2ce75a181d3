package defPackage;

public final class ResourceIds {
    public static final class Layout2 {
            public static final int athene_click_loading_activity = 2131492960;
    }

    public static final class Color2 {
            public static final int g3click_indicator_color = 2131099904;
            public static final int g3click_white = 2131099905;
    }

    public static final class Id {
        public static final int dialog_root_view = 2131296727; // 根布局。
        public static final int loading_view = 2131297239;
    }

    public static final class Styleable {
        public static final int[] JumpClickSignView = {
            2130968979, 2130968980
        };
        public static final int JumpClickSignView_jump_indicator = 0;
        public static final int JumpClickSignView_jump_indicator_color = 1;
    }
}
