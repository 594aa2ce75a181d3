package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class AppResources {
    public static final class bannerIds {
        public static final int nox_guide_banner = R.drawable.nox_guide_banner;
    }
    public static final class color {
        public static final int app_update_accent_color = R.color.app_update_accent_color;
        public static final int page_white_color = R.color.page_white_color;
    }
    public static final class dimen {
        public static final int nox_guide_summary_size = R.dimen.nox_guide_summary_size;
        public static final int nox_guide_title_size = R.dimen.nox_guide_title_size;
    }
    public static final class drawable {
        public static final int focused_edittext = R.drawable.focused_edittext;
        public static final int nox_dialog_bg = R.drawable.nox_dialog_bg;
    }
    public static final class id {
        public static final int address_content_edt = R.id.address_content_edt;
        public static final int app_update_guide_ok = R.id.app_update_guide_ok;
        public static final int app_update_notification_content = R.id.app_update_notification_content;
        public static final int app_update_notification_icon = R.id.app_update_notification_icon;
        public static final int app_update_notification_large_image = R.id.app_update_notification_large_image;
        public static final int app_update_notification_title = R.id.app_update_notification_title;
        public static final int back_tv = R.id.back_tv;
        public static final int btn_continue = R.id.btn_continue;
        public static final int city_town_content_edt = R.id.city_town_content_edt;
        public static final int code_email = R.id.code_email;
        public static final int content_edt = R.id.content_edt;
        public static final int content_layout = R.id.content_layout;
        public static final int content_notice_tv = R.id.content_notice_tv;
        public static final int email_code_layout = R.id.email_code_layout;
        public static final int email_layout = R.id.email_layout;
        public static final int high_school_content_edt = R.id.high_school_content_edt;
        public static final int limit_num_tv = R.id.limit_num_tv;
        public static final int login_already = R.id.login_already;
        public static final int login_ed_code = R.id.login_ed_code;
        public static final int login_ed_email = R.id.login_ed_email;
        public static final int login_ed_password = R.id.login_ed_password;
        public static final int login_with_email_tips = R.id.login_with_email_tips;
        public static final int neighborhood_content_edt = R.id.neighborhood_content_edt;
        public static final int nox_dialog_content = R.id.nox_dialog_content;
        public static final int nox_dialog_img = R.id.nox_dialog_img;
        public static final int nox_dialog_neg_button = R.id.nox_dialog_neg_button;
        public static final int nox_dialog_pos_button = R.id.nox_dialog_pos_button;
        public static final int nox_dialog_title = R.id.nox_dialog_title;
        public static final int nox_guide_banner = R.id.nox_guide_banner;
        public static final int nox_guide_dialog_content = R.id.nox_guide_dialog_content;
        public static final int save_btn = R.id.save_btn;
        public static final int title_tv = R.id.title_tv;
        public static final int university_content_edt = R.id.university_content_edt;
        public static final int zip_content_edt = R.id.zip_content_edt;
    }
    public static final class layout {
        public static final int aty_edit_content = R.layout.aty_edit_content;
        public static final int aty_login_email = R.layout.aty_login_email;
        public static final int item_edit_address = R.layout.item_edit_address;
        public static final int item_edit_education = R.layout.item_edit_education;
        public static final int nox_dialog = R.layout.nox_dialog;
        public static final int nox_notification_big_picture = R.layout.nox_notification_big_picture;
        public static final int nox_unknown_source_guide = R.layout.nox_unknown_source_guide;
    }
    public static final class string {
        public static final int app_update_guide_switch_summary = R.string.app_update_guide_switch_summary;
        public static final int app_update_guide_switch_title = R.string.app_update_guide_switch_title;
        public static final int login_by_email = R.string.login_by_email;
        public static final int login_code_illegal = R.string.login_code_illegal;
        public static final int login_code_is_null = R.string.login_code_is_null;
        public static final int login_e_p_is_incorrect = R.string.login_e_p_is_incorrect;
        public static final int login_e_p_is_null = R.string.login_e_p_is_null;
        public static final int login_email_illegal = R.string.login_email_illegal;
        public static final int login_logging_in = R.string.login_logging_in;
        public static final int login_network_failed = R.string.login_network_failed;
        public static final int login_password_illegal = R.string.login_password_illegal;
        public static final int login_phone_code = R.string.login_phone_code;
        public static final int login_sending_email = R.string.login_sending_email;
        public static final int login_verifying_code = R.string.login_verifying_code;
        public static final int login_with_email_already = R.string.login_with_email_already;
        public static final int login_with_email_check_tips = R.string.login_with_email_check_tips;
        public static final int notice_edit_hobbies = R.string.notice_edit_hobbies;
        public static final int notice_edit_id = R.string.notice_edit_id;
        public static final int notice_edit_name = R.string.notice_edit_name;
        public static final int notice_edit_occupation = R.string.notice_edit_occupation;
        public static final int notice_special_character_semicolons = R.string.notice_special_character_semicolons;
        public static final int notice_special_character_underscore = R.string.notice_special_character_underscore;
        public static final int nox_guide_text_content = R.string.nox_guide_text_content;
        public static final int save = R.string.save;
        public static final int sign_up_with_email = R.string.sign_up_with_email;
    }
    public static final class styleable {
        public static final int[] ProfileStyle = R.styleable.ProfileStyle;
        public static final int ProfileStyle_profile_logout_textColor = R.styleable.ProfileStyle_profile_logout_textColor;
        public static final int ProfileStyle_profile_titleBar_textColor = R.styleable.ProfileStyle_profile_titleBar_textColor;
    }

    public static String getString(int id) {
        return AppResources5.getString(id);
    }
}
