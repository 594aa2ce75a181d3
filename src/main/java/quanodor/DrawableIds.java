package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class DrawableIds {
    public static final class drawable {
        public static final int icon_try = R.drawable.icon_try;
        public static final int icon_vip = R.drawable.icon_vip;
        public static final int res_original_bg = R.drawable.res_original_bg;
    }
    public static final class id {
        public static final int img_close_btn = R.id.img_close_btn;
        public static final int iv_icon_select_view = R.id.iv_icon_select_view;
        public static final int iv_icon_view = R.id.iv_icon_view;
        public static final int iv_need_buy_tip = R.id.iv_need_buy_tip;
        public static final int ll_unlock = R.id.ll_unlock;
        public static final int obscuration_view = R.id.obscuration_view;
        public static final int rl_pro = R.id.rl_pro;
        public static final int rl_watch_video = R.id.rl_watch_video;
        public static final int sb_download_progress = R.id.sb_download_progress;
        public static final int tv_name_view = R.id.tv_name_view;
        public static final int tv_pro_des = R.id.tv_pro_des;
        public static final int tv_title_des = R.id.tv_title_des;
        public static final int tv_video_des = R.id.tv_video_des;
    }
    public static final class layout {
        public static final int item_operation_ui_filter_view = R.layout.item_operation_ui_filter_view;
        public static final int layout_bottom_unlock_resource_dialog = R.layout.layout_bottom_unlock_resource_dialog;
    }
    public static final class string {
        public static final int no_browser = R.string.no_browser;
    }
}
