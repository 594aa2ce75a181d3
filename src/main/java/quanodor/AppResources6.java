package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class AppResources6 {
    public static final class ColorResources {
        public static final int common_divider_color = R.color.common_divider_color;
        public static final int square_placeholder_icon_bg = R.color.square_placeholder_icon_bg;
    }
    public static final class DrawableResources {
        public static final int a_logo_app_placeholder_icon_cut_detail = R.drawable.a_logo_app_placeholder_icon_cut_detail;
        public static final int square_mission_medal_bronze = R.drawable.square_mission_medal_bronze;
        public static final int square_mission_medal_gold = R.drawable.square_mission_medal_gold;
        public static final int square_mission_medal_silver = R.drawable.square_mission_medal_silver;
    }
    public static final class Id {
        public static final int appbar = R.id.appbar;
        public static final int back_btn = R.id.back_btn;
        public static final int collapsing_toolbar = R.id.collapsing_toolbar;
        public static final int join_btn = R.id.join_btn;
        public static final int lottie_view = R.id.lottie_view;
        public static final int medal_view = R.id.medal_view;
        public static final int mission_detail_view = R.id.mission_detail_view;
        public static final int mission_time_bar = R.id.mission_time_bar;
        public static final int moment_banner = R.id.moment_banner;
        public static final int page_load_state_view = R.id.page_load_state_view;
        public static final int profile_name = R.id.profile_name;
        public static final int profile_photo = R.id.profile_photo;
        public static final int scroll_view = R.id.scroll_view;
        public static final int tab_layout = R.id.tab_layout;
        public static final int tab_layout_container = R.id.tab_layout_container;
        public static final int title_bar_menu = R.id.title_bar_menu;
        public static final int title_image = R.id.title_image;
        public static final int title_image_bg = R.id.title_image_bg;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_title_view = R.id.tv_title_view;
        public static final int view_pager = R.id.view_pager;
    }
    public static final class IdResources {
        public static final int a_logo_app_placeholder_icon_cut_detail = R.drawable.a_logo_app_placeholder_icon_cut_detail;
        public static final int cancel_btn = R.id.cancel_btn;
        public static final int cancel_button = R.id.cancel_button;
        public static final int close_btn = R.id.close_btn;
        public static final int confirm_btn = R.id.confirm_btn;
        public static final int desc_view = R.id.desc_view;
        public static final int icon_post_rank_1 = R.drawable.icon_post_rank_1;
        public static final int icon_post_rank_2 = R.drawable.icon_post_rank_2;
        public static final int icon_post_rank_3 = R.drawable.icon_post_rank_3;
        public static final int item_image = R.id.item_image;
        public static final int item_index = R.id.item_index;
        public static final int item_name = R.id.item_name;
        public static final int iv = R.id.iv;
        public static final int iv_back = R.id.iv_back;
        public static final int material_title = R.id.material_title;
        public static final int mission_reward_container = R.id.mission_reward_container;
        public static final int profile_photo_place_holder = R.drawable.profile_photo_place_holder;
        public static final int progress_bar = R.id.progress_bar;
        public static final int recyclerView = R.id.recyclerView;
        public static final int report_view = R.id.report_view;
        public static final int reward_desc = R.id.reward_desc;
        public static final int reward_title = R.id.reward_title;
        public static final int root_view = R.id.root_view;
        public static final int square_mission_medal_bronze = R.drawable.square_mission_medal_bronze;
        public static final int square_mission_medal_gold = R.drawable.square_mission_medal_gold;
        public static final int square_mission_medal_silver = R.drawable.square_mission_medal_silver;
        public static final int square_moment_delete_icon = R.drawable.square_moment_delete_icon;
        public static final int square_moment_dislike = R.drawable.square_moment_dislike;
        public static final int square_moment_like = R.drawable.square_moment_like;
        public static final int square_moment_report_icon = R.drawable.square_moment_report_icon;
        public static final int succeed_img = R.id.succeed_img;
        public static final int tab_layout = R.id.tab_layout;
        public static final int title_bar = R.id.title_bar;
        public static final int title_bar_back = R.id.title_bar_back;
        public static final int title_view = R.id.title_view;
        public static final int tv_mission_desc = R.id.tv_mission_desc;
        public static final int tv_mission_title = R.id.tv_mission_title;
        public static final int tv_time = R.id.tv_time;
        public static final int upload_dialog_container = R.id.upload_dialog_container;
        public static final int upload_state_txt = R.id.upload_state_txt;
        public static final int used_count = R.id.used_count;
        public static final int view_line = R.id.view_line;
        public static final int view_pager = R.id.view_pager;
        public static final int vp_rank_container = R.id.vp_rank_container;
        public static final int vp_user_container = R.id.vp_user_container;
        public static final int winner_banner = R.id.winner_banner;
        public static final int winner_desc = R.id.winner_desc;
        public static final int winner_title = R.id.winner_title;
    }
    public static final class Layout {
        public static final int square_mission_detail_activity = R.layout.square_mission_detail_activity;
        public static final int square_winner_view = R.layout.square_winner_view;
    }
    public static final class LayoutResources {
        public static final int square_activity_report_layout = R.layout.square_activity_report_layout;
        public static final int square_demand_material_region_view = R.layout.square_demand_material_region_view;
        public static final int square_material_detail_dialog_layout = R.layout.square_material_detail_dialog_layout;
        public static final int square_mission_detail_dialog_layout = R.layout.square_mission_detail_dialog_layout;
        public static final int square_moment_template_activity = R.layout.square_moment_template_activity;
        public static final int square_post_rank_item_view = R.layout.square_post_rank_item_view;
        public static final int square_rank_activity = R.layout.square_rank_activity;
        public static final int square_reward_detail_dialog_layout = R.layout.square_reward_detail_dialog_layout;
        public static final int square_reward_item = R.layout.square_reward_item;
        public static final int square_upload_moment_activity = R.layout.square_upload_moment_activity;
        public static final int square_upload_verify_tip_dialog_layout = R.layout.square_upload_verify_tip_dialog_layout;
        public static final int square_user_container = R.layout.square_user_container;
        public static final int square_widget_gallery_view = R.layout.square_widget_gallery_view;
        public static final int square_winner_list_region_view = R.layout.square_winner_list_region_view;
        public static final int square_winner_tip_dialog_layout = R.layout.square_winner_tip_dialog_layout;
    }
    public static final class RawResources {
        public static final int square_lottie_anim_dislike_it = R.raw.square_lottie_anim_dislike_it;
        public static final int square_lottie_anim_double_like_it = R.raw.square_lottie_anim_double_like_it;
        public static final int square_lottie_anim_like_it = R.raw.square_lottie_anim_like_it;
    }
    public static final class StringResources {
        public static final int cancel = R.string.cancel;
        public static final int confirm = R.string.confirm;
        public static final int contact_us = R.string.contact_us;
        public static final int deleting = R.string.deleting;
        public static final int edit_delete = R.string.edit_delete;
        public static final int send_success = R.string.send_success;
        public static final int share_guide_desc = R.string.share_guide_desc;
        public static final int share_out_publicity_desc = R.string.share_out_publicity_desc;
        public static final int source = R.string.source;
        public static final int square_followers = R.string.square_followers;
        public static final int square_following = R.string.square_following;
        public static final int square_login_dialog_title = R.string.square_login_dialog_title;
        public static final int square_material_used_people_num = R.string.square_material_used_people_num;
        public static final int square_mission_end = R.string.square_mission_end;
        public static final int square_moment_delete_title = R.string.square_moment_delete_title;
        public static final int square_moment_delete_warning_dialog_title = R.string.square_moment_delete_warning_dialog_title;
        public static final int square_moment_report_title = R.string.square_moment_report_title;
        public static final int square_moment_upload_failed = R.string.square_moment_upload_failed;
        public static final int square_moment_upload_going = R.string.square_moment_upload_going;
        public static final int square_moment_upload_success = R.string.square_moment_upload_success;
        public static final int square_report_ret_tip_failed = R.string.square_report_ret_tip_failed;
        public static final int square_report_ret_tip_succeed = R.string.square_report_ret_tip_succeed;
        public static final int square_user_delete_ret_tip_failed = R.string.square_user_delete_ret_tip_failed;
        public static final int square_user_delete_ret_tip_succeed = R.string.square_user_delete_ret_tip_succeed;
        public static final int suqare_upload_upload_user_permission_forbidden = R.string.suqare_upload_upload_user_permission_forbidden;
        public static final int suqare_winner_registration_dialog_desc = R.string.suqare_winner_registration_dialog_desc;
        public static final int suqare_winner_registration_dialog_title = R.string.suqare_winner_registration_dialog_title;
    }
    public static final class StyleResources {
        public static final int SquareMaterialDialog = R.style.SquareMaterialDialog;
        public static final int dialog = R.style.dialog;
        public static final int square_moment_report_dialog_style = R.style.square_moment_report_dialog_style;
    }
    public static final class StyleableResources {
        public static final int[] MomentCardView = R.styleable.MomentCardView;
        public static final int MomentCardView_bcvDimensionRatio = R.styleable.MomentCardView_bcvDimensionRatio;
    }
    public static final class ViewIdResources {
        public static final int author_name = R.id.author_name;
        public static final int author_photo = R.id.author_photo;
        public static final int background_more = R.id.background_more;
        public static final int contact_us = R.id.contact_us;
        public static final int demand_material_list_container = R.id.demand_material_list_container;
        public static final int iv_rank_icon_tip = R.id.iv_rank_icon_tip;
        public static final int like_anim_view = R.id.like_anim_view;
        public static final int like_btn = R.id.like_btn;
        public static final int like_user_times = R.id.like_user_times;
        public static final int mission_demand_desc = R.id.mission_demand_desc;
        public static final int mission_demand_title = R.id.mission_demand_title;
        public static final int moment_banner_container_view = R.id.moment_banner_container_view;
        public static final int moment_banner_view = R.id.moment_banner_view;
        public static final int more_btn = R.id.more_btn;
        public static final int share_btn = R.id.share_btn;
        public static final int tf_tag = R.id.tf_tag;
        public static final int winner_container = R.id.winner_container;
    }
    public static final class color {
        public static final int colorPrimary = R.color.colorPrimary;
    }
    public static final class id {
        public static final int demand_material_container_view = R.id.demand_material_container_view;
        public static final int exception_layout = R.id.exception_layout;
        public static final int login_in_btn = R.id.login_in_btn;
        public static final int login_in_close = R.id.login_in_close;
        public static final int login_in_container = R.id.login_in_container;
        public static final int mission_desc = R.id.mission_desc;
        public static final int mission_title = R.id.mission_title;
        public static final int page_container = R.id.page_container;
        public static final int page_load_state_view = R.id.page_load_state_view;
        public static final int preference_follow = R.id.preference_follow;
        public static final int preference_friend_post = R.id.preference_friend_post;
        public static final int preference_like = R.id.preference_like;
        public static final int preference_review = R.id.preference_review;
        public static final int preference_win = R.id.preference_win;
        public static final int recyclerView = R.id.recyclerView;
        public static final int recycler_view = R.id.recycler_view;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int report_view = R.id.report_view;
        public static final int rv_message_list = R.id.rv_message_list;
        public static final int rv_user = R.id.rv_user;
        public static final int square_main_index_fragment = R.id.square_main_index_fragment;
        public static final int title_bar = R.id.title_bar;
        public static final int winner_list_container_view = R.id.winner_list_container_view;
    }
    public static final class layout {
        public static final int activity_message_center = R.layout.activity_message_center;
        public static final int activity_message_center_setting = R.layout.activity_message_center_setting;
        public static final int square_act_user_report = R.layout.square_act_user_report;
        public static final int square_guide_arrow = R.layout.square_guide_arrow;
        public static final int square_guide_desc = R.layout.square_guide_desc;
        public static final int square_guide_finger = R.layout.square_guide_finger;
        public static final int square_main_activity = R.layout.square_main_activity;
        public static final int square_main_index_fragment = R.layout.square_main_index_fragment;
        public static final int square_mission_detail_view = R.layout.square_mission_detail_view;
        public static final int square_moment_detail_activity = R.layout.square_moment_detail_activity;
        public static final int square_rank_user_fragment = R.layout.square_rank_user_fragment;
    }
    public static final class mipmap {
        public static final int square_guide_finger = R.mipmap.square_guide_finger;
    }
    public static final class string {
        public static final int community_no_data = R.string.community_no_data;
        public static final int deleting = R.string.deleting;
        public static final int login_network_failed = R.string.login_network_failed;
        public static final int moment_title = R.string.moment_title;
        public static final int verification = R.string.verification;
    }
}
