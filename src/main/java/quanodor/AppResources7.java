package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class AppResources7 {
    public static final class anim {
        public static final int activity_in = R.anim.activity_in;
        public static final int activity_out = R.anim.activity_out;
    }
    public static final class array {
        public static final int tab_bg_shape_array = R.array.tab_bg_shape_array;
    }
    public static final class dimen {
        public static final int exception_cutout_tab_height = R.dimen.exception_cutout_tab_height;
        public static final int exception_sticker_tab_height = R.dimen.exception_sticker_tab_height;
    }
    public static final class drawable {
        public static final int common_button_bg_6dp = R.drawable.common_button_bg_6dp;
        public static final int common_dark_repeat = R.drawable.common_dark_repeat;
        public static final int icon_g_empty = R.drawable.icon_g_empty;
        public static final int icon_g_error = R.drawable.icon_g_error;
        public static final int icon_g_no_net = R.drawable.icon_g_no_net;
        public static final int icon_shuffle_red = R.drawable.icon_shuffle_red;
        public static final int icon_try = R.drawable.icon_try;
        public static final int icon_vip = R.drawable.icon_vip;
        public static final int shape_report_submit_btn_disable_bg = R.drawable.shape_report_submit_btn_disable_bg;
        public static final int store_item_placeholder = R.drawable.store_item_placeholder;
    }
    public static final class id {
        public static final int back_icon = R.id.back_icon;
        public static final int bottom_anchor_point = R.id.bottom_anchor_point;
        public static final int drag_layout = R.id.drag_layout;
        public static final int error_view = R.id.error_view;
        public static final int et_contact_info = R.id.et_contact_info;
        public static final int et_description = R.id.et_description;
        public static final int et_owner = R.id.et_owner;
        public static final int et_resource_id = R.id.et_resource_id;
        public static final int et_resource_name = R.id.et_resource_name;
        public static final int et_user_name = R.id.et_user_name;
        public static final int exception_layout = R.id.exception_layout;
        public static final int fad_view = R.id.fad_view;
        public static final int fl_store_container = R.id.fl_store_container;
        public static final int img_download = R.id.img_download;
        public static final int img_download_flag = R.id.img_download_flag;
        public static final int img_item_icon = R.id.img_item_icon;
        public static final int img_preview = R.id.img_preview;
        public static final int img_select = R.id.img_select;
        public static final int item_container = R.id.item_container;
        public static final int iv_need_buy_tip = R.id.iv_need_buy_tip;
        public static final int ll_container = R.id.ll_container;
        public static final int ll_unlock = R.id.ll_unlock;
        public static final int m_progressBar = R.id.m_progressBar;
        public static final int obscuration_view = R.id.obscuration_view;
        public static final int place_view = R.id.place_view;
        public static final int recyclerView = R.id.recyclerView;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int resource_exception_layout = R.id.resource_exception_layout;
        public static final int rl_container = R.id.rl_container;
        public static final int search_box_clear_view = R.id.search_box_clear_view;
        public static final int search_box_content_view = R.id.search_box_content_view;
        public static final int search_box_edit_view = R.id.search_box_edit_view;
        public static final int search_box_icon_view = R.id.search_box_icon_view;
        public static final int search_box_logo_view = R.id.search_box_logo_view;
        public static final int search_box_title_bar = R.id.search_box_title_bar;
        public static final int solid_store_upload_banner = R.id.solid_store_upload_banner;
        public static final int solid_top_indicator = R.id.solid_top_indicator;
        public static final int store_detail_desc = R.id.store_detail_desc;
        public static final int store_detail_download = R.id.store_detail_download;
        public static final int store_detail_download_progress = R.id.store_detail_download_progress;
        public static final int store_detail_name = R.id.store_detail_name;
        public static final int store_detail_preview_normal = R.id.store_detail_preview_normal;
        public static final int store_failed_page_tv = R.id.store_failed_page_tv;
        public static final int store_load_failed_retry = R.id.store_load_failed_retry;
        public static final int store_load_icon = R.id.store_load_icon;
        public static final int store_top_menu = R.id.store_top_menu;
        public static final int store_view_pager = R.id.store_view_pager;
        public static final int support_skbar_progress = R.id.support_skbar_progress;
        public static final int tablayout = R.id.tablayout;
        public static final int title_bar = R.id.title_bar;
        public static final int titlebar_left = R.id.titlebar_left;
        public static final int titlebar_text = R.id.titlebar_text;
        public static final int tv_more = R.id.tv_more;
        public static final int tv_shuffle = R.id.tv_shuffle;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_tab_item_title = R.id.tv_tab_item_title;
        public static final int tv_tab_mission_item_title = R.id.tv_tab_mission_item_title;
        public static final int tv_tab_title = R.id.tv_tab_title;
        public static final int tv_title = R.id.tv_title;
        public static final int view_top = R.id.view_top;
    }
    public static final class layout {
        public static final int activity_res_report = R.layout.activity_res_report;
        public static final int activity_solid_store = R.layout.activity_solid_store;
        public static final int activity_store_material_detail = R.layout.activity_store_material_detail;
        public static final int drag_view_layout = R.layout.drag_view_layout;
        public static final int fragment_search = R.layout.fragment_search;
        public static final int fragment_solid_store = R.layout.fragment_solid_store;
        public static final int fragment_solid_store_category = R.layout.fragment_solid_store_category;
        public static final int fragment_tab_layout = R.layout.fragment_tab_layout;
        public static final int fragment_tab_layout_v2 = R.layout.fragment_tab_layout_v2;
        public static final int item_artifact_card = R.layout.item_artifact_card;
        public static final int layout_edit_store = R.layout.layout_edit_store;
        public static final int layout_edit_store_v2 = R.layout.layout_edit_store_v2;
        public static final int layout_topic_item = R.layout.layout_topic_item;
        public static final int search_box_view = R.layout.search_box_view;
        public static final int solid_store_load_page = R.layout.solid_store_load_page;
        public static final int store_child_tab_view = R.layout.store_child_tab_view;
        public static final int view_resource_item_icon_layout_v2 = R.layout.view_resource_item_icon_layout_v2;
        public static final int view_store_tab_layout = R.layout.view_store_tab_layout;
        public static final int view_tab_item_layout_v2 = R.layout.view_tab_item_layout_v2;
    }
    public static final class string {
        public static final int app_name = R.string.app_name;
        public static final int at_tag = R.string.at_tag;
        public static final int community_no_data = R.string.community_no_data;
        public static final int no_network = R.string.no_network;
        public static final int search_box_empty_content_tip = R.string.search_box_empty_content_tip;
        public static final int store_download_fail = R.string.store_download_fail;
        public static final int store_load_failed = R.string.store_load_failed;
        public static final int ugc_email_address = R.string.ugc_email_address;
        public static final int ugc_email_report_content = R.string.ugc_email_report_content;
        public static final int ugc_email_report_title = R.string.ugc_email_report_title;
        public static final int ugc_resource_report_contact_info_hint = R.string.ugc_resource_report_contact_info_hint;
        public static final int ugc_resource_report_contact_info_label = R.string.ugc_resource_report_contact_info_label;
        public static final int ugc_resource_report_description_hint = R.string.ugc_resource_report_description_hint;
        public static final int ugc_resource_report_description_label = R.string.ugc_resource_report_description_label;
        public static final int ugc_resource_report_entry = R.string.ugc_resource_report_entry;
        public static final int ugc_resource_report_owner_hint = R.string.ugc_resource_report_owner_hint;
        public static final int ugc_resource_report_owner_label = R.string.ugc_resource_report_owner_label;
        public static final int ugc_resource_report_resource_id_label = R.string.ugc_resource_report_resource_id_label;
        public static final int ugc_resource_report_resource_name_label = R.string.ugc_resource_report_resource_name_label;
        public static final int ugc_resource_report_username_hint = R.string.ugc_resource_report_username_hint;
        public static final int ugc_resource_report_username_label = R.string.ugc_resource_report_username_label;
    }
    public static final class styleable {
        public static final int[] DragViewLayout = R.styleable.DragViewLayout;
        public static final int DragViewLayout_drag_margin_top = R.styleable.DragViewLayout_drag_margin_top;
        public static final int DragViewLayout_drag_margin_top_percent_of_parent = R.styleable.DragViewLayout_drag_margin_top_percent_of_parent;
        public static final int DragViewLayout_drag_min_height = R.styleable.DragViewLayout_drag_min_height;
        public static final int DragViewLayout_drag_min_height_percent_of_parent = R.styleable.DragViewLayout_drag_min_height_percent_of_parent;
        public static final int DragViewLayout_drag_scroll_background = R.styleable.DragViewLayout_drag_scroll_background;
        public static final int DragViewLayout_init_animation_enable = R.styleable.DragViewLayout_init_animation_enable;
        public static final int DragViewLayout_init_gravity = R.styleable.DragViewLayout_init_gravity;
        public static final int[] EditStoreView = R.styleable.EditStoreView;
        public static final int[] EditStoreViewV2 = R.styleable.EditStoreViewV2;
        public static final int EditStoreViewV2_exception_height = R.styleable.EditStoreViewV2_exception_height;
        public static final int EditStoreView_exception_height = R.styleable.EditStoreView_exception_height;
    }
}
