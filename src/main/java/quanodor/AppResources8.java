package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class AppResources8 {
    public static final class array {
        public static final int account_login_slogan = R.array.account_login_slogan;
        public static final int education_array = R.array.education_array;
    }
    public static final class color {
        public static final int n_blue = R.color.n_blue;
        public static final int profile_seek_bg = R.color.profile_seek_bg;
    }
    public static final class drawable {
        public static final int bg_circle_white_point = R.drawable.bg_circle_white_point;
        public static final int headphoto = R.drawable.headphoto;
        public static final int shape_gradient_line = R.drawable.shape_gradient_line;
    }
    public static final class id {
        public static final int account_kit_layout = R.id.account_kit_layout;
        public static final int address_layout = R.id.address_layout;
        public static final int address_layout_line = R.id.address_layout_line;
        public static final int address_tv = R.id.address_tv;
        public static final int back_img = R.id.back_img;
        public static final int back_tv = R.id.back_tv;
        public static final int background_layout = R.id.background_layout;
        public static final int background_photo_img = R.id.background_photo_img;
        public static final int bind_email_layout = R.id.bind_email_layout;
        public static final int bind_facebook_layout = R.id.bind_facebook_layout;
        public static final int bind_facebook_line = R.id.bind_facebook_line;
        public static final int bind_google_layout = R.id.bind_google_layout;
        public static final int bind_phone_layout = R.id.bind_phone_layout;
        public static final int bind_twitter_layout = R.id.bind_twitter_layout;
        public static final int birthday_layout = R.id.birthday_layout;
        public static final int birthday_tv = R.id.birthday_tv;
        public static final int btn_continue = R.id.btn_continue;
        public static final int code_phone_number = R.id.code_phone_number;
        public static final int code_resend = R.id.code_resend;
        public static final int code_resend_left = R.id.code_resend_left;
        public static final int dialog_cancel_tv = R.id.dialog_cancel_tv;
        public static final int dialog_choose_album_tv = R.id.dialog_choose_album_tv;
        public static final int dialog_take_photo_tv = R.id.dialog_take_photo_tv;
        public static final int dialog_tips_cancel_tv = R.id.dialog_tips_cancel_tv;
        public static final int dialog_tips_content_tv = R.id.dialog_tips_content_tv;
        public static final int dialog_tips_sure_tv = R.id.dialog_tips_sure_tv;
        public static final int education_layout = R.id.education_layout;
        public static final int education_layout_line = R.id.education_layout_line;
        public static final int education_tv = R.id.education_tv;
        public static final int email_tv = R.id.email_tv;
        public static final int facebook_tv = R.id.facebook_tv;
        public static final int gender_female_rb = R.id.gender_female_rb;
        public static final int gender_layout = R.id.gender_layout;
        public static final int gender_male_rb = R.id.gender_male_rb;
        public static final int gender_rdg = R.id.gender_rdg;
        public static final int gender_secrecy_rb = R.id.gender_secrecy_rb;
        public static final int gender_tv = R.id.gender_tv;
        public static final int gold_tv = R.id.gold_tv;
        public static final int google_tv = R.id.google_tv;
        public static final int head_photo_layout = R.id.head_photo_layout;
        public static final int header_img = R.id.header_img;
        public static final int hobbies_layout = R.id.hobbies_layout;
        public static final int hobbies_layout_line = R.id.hobbies_layout_line;
        public static final int hobbies_tv = R.id.hobbies_tv;
        public static final int id_layout = R.id.id_layout;
        public static final int id_tv = R.id.id_tv;
        public static final int img_delete = R.id.img_delete;
        public static final int ll_gold_tip = R.id.ll_gold_tip;
        public static final int login_ed_code = R.id.login_ed_code;
        public static final int login_ed_number = R.id.login_ed_number;
        public static final int login_slogan_layout = R.id.login_slogan_layout;
        public static final int login_tv_nation = R.id.login_tv_nation;
        public static final int login_with_email_btn = R.id.login_with_email_btn;
        public static final int login_with_fb_btn = R.id.login_with_fb_btn;
        public static final int login_with_gp_btn = R.id.login_with_gp_btn;
        public static final int login_with_phone_btn = R.id.login_with_phone_btn;
        public static final int logout_btn = R.id.logout_btn;
        public static final int name_layout = R.id.name_layout;
        public static final int name_tv = R.id.name_tv;
        public static final int number_code_layout = R.id.number_code_layout;
        public static final int number_layout = R.id.number_layout;
        public static final int occupation_layout = R.id.occupation_layout;
        public static final int occupation_layout_line = R.id.occupation_layout_line;
        public static final int occupation_tv = R.id.occupation_tv;
        public static final int phone_tv = R.id.phone_tv;
        public static final int process_bar = R.id.process_bar;
        public static final int radio_group = R.id.radio_group;
        public static final int recycler_view = R.id.recycler_view;
        public static final int region_layout = R.id.region_layout;
        public static final int region_layout_line = R.id.region_layout_line;
        public static final int region_recyclerview = R.id.region_recyclerview;
        public static final int region_selected_tv = R.id.region_selected_tv;
        public static final int region_tv = R.id.region_tv;
        public static final int rl_root = R.id.rl_root;
        public static final int save_btn = R.id.save_btn;
        public static final int seek_bar_tv = R.id.seek_bar_tv;
        public static final int selected_tv = R.id.selected_tv;
        public static final int split_layout = R.id.split_layout;
        public static final int title_bar_layout = R.id.title_bar_layout;
        public static final int title_tv = R.id.title_tv;
        public static final int tv_app = R.id.tv_app;
        public static final int tv_code = R.id.tv_code;
        public static final int tv_country = R.id.tv_country;
        public static final int tv_save = R.id.tv_save;
        public static final int twitter_tv = R.id.twitter_tv;
        public static final int whats_up_layout = R.id.whats_up_layout;
        public static final int whats_up_layout_line = R.id.whats_up_layout_line;
        public static final int whats_up_tv = R.id.whats_up_tv;
    }
    public static final class layout {
        public static final int aty_login_phone = R.layout.aty_login_phone;
        public static final int aty_new_login = R.layout.aty_new_login;
        public static final int aty_profie = R.layout.aty_profie;
        public static final int aty_select_region = R.layout.aty_select_region;
        public static final int dialog_choose_education = R.layout.dialog_choose_education;
        public static final int dialog_choose_photo = R.layout.dialog_choose_photo;
        public static final int dialog_set_gender = R.layout.dialog_set_gender;
        public static final int dialog_tips = R.layout.dialog_tips;
        public static final int layout_edcation_radio = R.layout.layout_edcation_radio;
        public static final int layout_nation_code = R.layout.layout_nation_code;
        public static final int linear_nation_code_item = R.layout.linear_nation_code_item;
    }
    public static final class string {
        public static final int account_bind_error = R.string.account_bind_error;
        public static final int account_unbind_error = R.string.account_unbind_error;
        public static final int bind = R.string.bind;
        public static final int bind_not_set = R.string.bind_not_set;
        public static final int common_exceed_error = R.string.common_exceed_error;
        public static final int common_network_error = R.string.common_network_error;
        public static final int common_success = R.string.common_success;
        public static final int common_unknown_error = R.string.common_unknown_error;
        public static final int default_address = R.string.default_address;
        public static final int default_exit = R.string.default_exit;
        public static final int default_id = R.string.default_id;
        public static final int default_occupation = R.string.default_occupation;
        public static final int default_sure = R.string.default_sure;
        public static final int default_what_s_up = R.string.default_what_s_up;
        public static final int edit_name = R.string.edit_name;
        public static final int error_authorization = R.string.error_authorization;
        public static final int exit_login = R.string.exit_login;
        public static final int facebook = R.string.facebook;
        public static final int google = R.string.google;
        public static final int image_format_not_support = R.string.image_format_not_support;
        public static final int login_code_illegal = R.string.login_code_illegal;
        public static final int login_code_is_null = R.string.login_code_is_null;
        public static final int login_code_too_frequently = R.string.login_code_too_frequently;
        public static final int login_network_failed = R.string.login_network_failed;
        public static final int login_number_illegal = R.string.login_number_illegal;
        public static final int login_number_is_null = R.string.login_number_is_null;
        public static final int login_phone_code = R.string.login_phone_code;
        public static final int login_phone_email_plus_symbol = R.string.login_phone_email_plus_symbol;
        public static final int login_phone_number_my = R.string.login_phone_number_my;
        public static final int login_verifying_code = R.string.login_verifying_code;
        public static final int login_verifying_number = R.string.login_verifying_number;
        public static final int nation_code = R.string.nation_code;
        public static final int notice_unbind = R.string.notice_unbind;
        public static final int profile_top_tip = R.string.profile_top_tip;
        public static final int region_no_selected = R.string.region_no_selected;
        public static final int save = R.string.save;
        public static final int select_region = R.string.select_region;
        public static final int selected = R.string.selected;
        public static final int sign = R.string.sign;
        public static final int unbind = R.string.unbind;
    }
    public static final class style {
        public static final int AccountUIDialog_Center = R.style.AccountUIDialog_Center;
    }
    public static final class styleable {
        public static final int[] ProfileStyle = R.styleable.ProfileStyle;
        public static final int ProfileStyle_profile_show_back_icon = R.styleable.ProfileStyle_profile_show_back_icon;
        public static final int ProfileStyle_profile_show_logout = R.styleable.ProfileStyle_profile_show_logout;
        public static final int ProfileStyle_profile_titleBar_background = R.styleable.ProfileStyle_profile_titleBar_background;
        public static final int ProfileStyle_profile_titleBar_textColor = R.styleable.ProfileStyle_profile_titleBar_textColor;
    }
}
