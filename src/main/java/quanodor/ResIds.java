package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class ResIds {
    public static final class Id {
        public static final int alpha_size_seek_bar = R.id.alpha_size_seek_bar;
        public static final int btn_join_mission = R.id.btn_join_mission;
        public static final int btn_next = R.id.btn_next;
        public static final int circle_progress_bar = R.id.circle_progress_bar;
        public static final int constraint_content = R.id.constraint_content;
        public static final int enhance_size_seek_bar = R.id.enhance_size_seek_bar;
        public static final int header_img = R.id.header_img;
        public static final int img_mission_flag = R.id.img_mission_flag;
        public static final int ivCheck = R.id.ivCheck;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_back_to_above = R.id.iv_back_to_above;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_image = R.id.iv_image;
        public static final int iv_more = R.id.iv_more;
        public static final int iv_next = R.id.iv_next;
        public static final int iv_remove_dash_close = R.id.iv_remove_dash_close;
        public static final int iv_setting = R.id.iv_setting;
        public static final int iv_watermark_logo_dash = R.id.iv_watermark_logo_dash;
        public static final int layout_recommend_title = R.id.layout_recommend_title;
        public static final int level_size_seek_bar = R.id.level_size_seek_bar;
        public static final int llContainsDownload = R.id.llContainsDownload;
        public static final int ll_follow_us = R.id.ll_follow_us;
        public static final int ll_followers = R.id.ll_followers;
        public static final int ll_following = R.id.ll_following;
        public static final int ll_indicator = R.id.ll_indicator;
        public static final int ll_next = R.id.ll_next;
        public static final int ll_remove_water_mark = R.id.ll_remove_water_mark;
        public static final int ll_subscribe = R.id.ll_subscribe;
        public static final int ll_top_list = R.id.ll_top_list;
        public static final int ll_watch_video = R.id.ll_watch_video;
        public static final int lottie_cut_guide = R.id.lottie_cut_guide;
        public static final int my_artifact_num = R.id.my_artifact_num;
        public static final int my_artifact_title = R.id.my_artifact_title;
        public static final int new_photo_layout = R.id.new_photo_layout;
        public static final int new_photo_viewStub = R.id.new_photo_viewStub;
        public static final int newphoto1 = R.id.newphoto1;
        public static final int newphoto2 = R.id.newphoto2;
        public static final int newphoto_title = R.id.newphoto_title;
        public static final int no_photo_layout = R.id.no_photo_layout;
        public static final int page_load_state_view = R.id.page_load_state_view;
        public static final int recyclerView = R.id.recyclerView;
        public static final int recycler_list = R.id.recycler_list;
        public static final int rl_alpha_seek_bar = R.id.rl_alpha_seek_bar;
        public static final int rl_enhance_seek_bar = R.id.rl_enhance_seek_bar;
        public static final int rl_level_seek_bar = R.id.rl_level_seek_bar;
        public static final int rl_menu = R.id.rl_menu;
        public static final int rl_mission = R.id.rl_mission;
        public static final int rl_seek_bar = R.id.rl_seek_bar;
        public static final int root_view = R.id.root_view;
        public static final int rv_content = R.id.rv_content;
        public static final int rv_share = R.id.rv_share;
        public static final int rv_template = R.id.rv_template;
        public static final int search_box_ly = R.id.search_box_ly;
        public static final int search_text_clear_iv = R.id.search_text_clear_iv;
        public static final int search_text_input_edt = R.id.search_text_input_edt;
        public static final int search_tip_arrow_right = R.id.search_tip_arrow_right;
        public static final int search_tip_ly = R.id.search_tip_ly;
        public static final int search_tip_pw = R.id.search_tip_pw;
        public static final int search_tip_text_tv = R.id.search_tip_text_tv;
        public static final int shot_ad_view = R.id.shot_ad_view;
        public static final int size_seek_bar = R.id.size_seek_bar;
        public static final int tag_recommend_ly = R.id.tag_recommend_ly;
        public static final int tag_search_cancel_tv = R.id.tag_search_cancel_tv;
        public static final int tag_search_result_rv = R.id.tag_search_result_rv;
        public static final int title_bar = R.id.title_bar;
        public static final int title_bar_back_iv = R.id.title_bar_back_iv;
        public static final int title_bar_ly = R.id.title_bar_ly;
        public static final int topic_recommend_tag_flow = R.id.topic_recommend_tag_flow;
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvConfirm = R.id.tvConfirm;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tv_download_file_size = R.id.tv_download_file_size;
        public static final int tv_follow_state = R.id.tv_follow_state;
        public static final int tv_followers_num = R.id.tv_followers_num;
        public static final int tv_following_num = R.id.tv_following_num;
        public static final int tv_ins = R.id.tv_ins;
        public static final int tv_mission_desc = R.id.tv_mission_desc;
        public static final int tv_mission_title = R.id.tv_mission_title;
        public static final int tv_next = R.id.tv_next;
        public static final int tv_post = R.id.tv_post;
        public static final int tv_remove_water_mark_tip = R.id.tv_remove_water_mark_tip;
        public static final int tv_tip1 = R.id.tv_tip1;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_toast = R.id.tv_toast;
        public static final int tv_top_num = R.id.tv_top_num;
        public static final int tv_user_edit = R.id.tv_user_edit;
        public static final int user_name = R.id.user_name;
        public static final int view_line = R.id.view_line;
    }
    public static final class Styleables {
        public static final int[] HSelectView = R.styleable.HSelectView;
        public static final int[] RippleAnimationView = R.styleable.RippleAnimationView;
        public static final int[] SettingPreference = R.styleable.SettingPreference;
        public static final int[] UserInfoView = R.styleable.UserInfoView;
    }
    public static final class id {
        public static final int app_bar_layout = R.id.app_bar_layout;
        public static final int banner_view = R.id.banner_view;
        public static final int iv_home_subscribe = R.id.iv_home_subscribe;
        public static final int page_load_state_view = R.id.page_load_state_view;
        public static final int recycler_view = R.id.recycler_view;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int tool_bar = R.id.tool_bar;
        public static final int tv_tool_bar_title = R.id.tv_tool_bar_title;
    }
}
