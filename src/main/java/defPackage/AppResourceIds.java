package defPackage;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class AppResourceIds {
    public static final class Id {
        public static final int recyclerView = R.id.recyclerView;
        public static final int resource_exception_layout = R.id.resource_exception_layout;
    }
    public static final class Layout {
        public static final int fragment_display_layout = R.layout.fragment_display_layout;
    }
    public static final class array {
        public static final int puzzle_back_colors = R.array.puzzle_back_colors;
    }
    public static final class drawable {
        public static final int common_bac_gray_border = R.drawable.common_bac_gray_border;
        public static final int common_bac_selected_border = R.drawable.common_bac_selected_border;
        public static final int puzzle_icon_backround = R.drawable.puzzle_icon_backround;
        public static final int puzzle_icon_border_new = R.drawable.puzzle_icon_border_new;
        public static final int puzzle_icon_flip = R.drawable.puzzle_icon_flip;
        public static final int puzzle_icon_layout = R.drawable.puzzle_icon_layout;
        public static final int puzzle_icon_mirror = R.drawable.puzzle_icon_mirror;
        public static final int puzzle_icon_replace = R.drawable.puzzle_icon_replace;
        public static final int puzzle_icon_rotate = R.drawable.puzzle_icon_rotate;
        public static final int store_item_placeholder = R.drawable.store_item_placeholder;
    }
    public static final class id {
        public static final int fl_empty_container = R.id.fl_empty_container;
        public static final int img_download_flag = R.id.img_download_flag;
        public static final int img_item_icon = R.id.img_item_icon;
        public static final int img_select = R.id.img_select;
        public static final int iv_background = R.id.iv_background;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_selected = R.id.iv_selected;
        public static final int obscuration_view = R.id.obscuration_view;
        public static final int photo_display = R.id.photo_display;
        public static final int puzzle = R.id.puzzle;
        public static final int puzzle_list = R.id.puzzle_list;
        public static final int rarl_color = R.id.rarl_color;
        public static final int rcv_selected_pictures = R.id.rcv_selected_pictures;
        public static final int rl_select_pic = R.id.rl_select_pic;
        public static final int support_skbar_progress = R.id.support_skbar_progress;
        public static final int tv_empty_desc = R.id.tv_empty_desc;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_next_step = R.id.tv_next_step;
        public static final int tv_selected_sheets = R.id.tv_selected_sheets;
        public static final int tv_tab_item_title = R.id.tv_tab_item_title;
        public static final int tv_tab_mission_item_title = R.id.tv_tab_mission_item_title;
        public static final int view_select_flag = R.id.view_select_flag;
        public static final int view_shadow = R.id.view_shadow;
    }
    public static final class integer {
        public static final int max_pictures_count = R.integer.max_pictures_count;
    }
    public static final class layout {
        public static final int activity_puzzle = R.layout.activity_puzzle;
        public static final int activity_puzzle_v2 = R.layout.activity_puzzle_v2;
        public static final int item_puzzle = R.layout.item_puzzle;
        public static final int item_puzzle_background_color = R.layout.item_puzzle_background_color;
        public static final int item_puzzle_background_pic = R.layout.item_puzzle_background_pic;
        public static final int item_puzzle_bottom_edit = R.layout.item_puzzle_bottom_edit;
        public static final int layout_pazzle_native_ad = R.layout.layout_pazzle_native_ad;
        public static final int view_resource_item_layout = R.layout.view_resource_item_layout;
        public static final int view_tab_item_layout = R.layout.view_tab_item_layout;
    }
    public static final class string {
        public static final int already_reached_limit = R.string.already_reached_limit;
        public static final int background = R.string.background;
        public static final int border = R.string.border;
        public static final int flip = R.string.flip;
        public static final int layout = R.string.layout;
        public static final int mirror = R.string.mirror;
        public static final int replace = R.string.replace;
        public static final int select_tip = R.string.select_tip;
        public static final int warp_twirl = R.string.warp_twirl;
    }
}
