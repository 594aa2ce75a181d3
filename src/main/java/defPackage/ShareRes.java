package defPackage;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class ShareRes {
    public static final class ColorRes {
        public static final int social_mask_color = R.color.social_mask_color;
    }
    public static final class DimenRes {
        public static final int dimen_10dp = R.dimen.dimen_10dp;
    }
    public static final class DrawableRes {
        public static final int common_icon_more = R.drawable.common_icon_more;
    }
    public static final class IdRes {
        public static final int act_pick_share_background = R.id.act_pick_share_background;
        public static final int appIcon = R.id.appIcon;
        public static final int appName = R.id.appName;
        public static final int gridLayout = R.id.gridLayout;
        public static final int item_root = R.id.item_root;
        public static final int shareContent = R.id.shareContent;
    }
    public static final class LayoutRes {
        public static final int activity_pick_share_app = R.layout.activity_pick_share_app;
        public static final int share_apps_grid_item = R.layout.share_apps_grid_item;
    }
    public static final class StringRes {
        public static final int error_msg_no_file_information = R.string.error_msg_no_file_information;
        public static final int store_more = R.string.store_more;
    }
}
