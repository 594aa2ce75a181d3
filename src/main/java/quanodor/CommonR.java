package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class CommonR {
    public static final class id {
        public static final int toolbar_home = R.id.toolbar_home;
        public static final int toolbar_menu_items = R.id.toolbar_menu_items;
        public static final int toolbar_text = R.id.toolbar_text;
    }
    public static final class layout {
        public static final int toolbar = R.layout.toolbar;
    }
    public static final class styleable {
        public static final int[] RatioFrameLayout = R.styleable.RatioFrameLayout;
        public static final int RatioFrameLayout_ratio = R.styleable.RatioFrameLayout_ratio;
        public static final int[] ToolbarWidget = R.styleable.ToolbarWidget;
        public static final int ToolbarWidget_menu_items = R.styleable.ToolbarWidget_menu_items;
        public static final int ToolbarWidget_nav_icon = R.styleable.ToolbarWidget_nav_icon;
        public static final int ToolbarWidget_title_text = R.styleable.ToolbarWidget_title_text;
        public static final int ToolbarWidget_title_text_align = R.styleable.ToolbarWidget_title_text_align;
        public static final int ToolbarWidget_title_text_color = R.styleable.ToolbarWidget_title_text_color;
        public static final int ToolbarWidget_title_text_style = R.styleable.ToolbarWidget_title_text_style;
    }
}
