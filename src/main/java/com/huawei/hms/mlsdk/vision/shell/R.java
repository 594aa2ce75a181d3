package com.huawei.hms.mlsdk.vision.shell;

/**
 * Resources
 */
public final class R {
    private R() {
    }

    public static final class xml {
        public static final int network_security_config = 2131886083;

        private xml() {
        }
    }

    public static final class style {
        public static final int upsdkDlDialog = 2131755613;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689569;

        public static final int common_huawei_services_unknown_issue = 2131689682;

        public static final int hms_abort = 2131689931;

        public static final int hms_abort_message = 2131689932;

        public static final int hms_base_google = 2131689933;

        public static final int hms_base_vmall = 2131689934;

        public static final int hms_bindfaildlg_message = 2131689935;

        public static final int hms_bindfaildlg_title = 2131689936;

        public static final int hms_cancel = 2131689937;

        public static final int hms_check_failure = 2131689938;

        public static final int hms_check_no_update = 2131689939;

        public static final int hms_checking = 2131689940;

        public static final int hms_confirm = 2131689941;

        public static final int hms_download_failure = 2131689942;

        public static final int hms_download_no_space = 2131689943;

        public static final int hms_download_retry = 2131689944;

        public static final int hms_downloading = 2131689945;

        public static final int hms_downloading_loading = 2131689946;

        public static final int hms_downloading_new = 2131689947;

        public static final int hms_gamebox_name = 2131689948;

        public static final int hms_install = 2131689949;

        public static final int hms_install_message = 2131689950;

        public static final int hms_retry = 2131689951;

        public static final int hms_update = 2131689952;

        public static final int hms_update_continue = 2131689953;

        public static final int hms_update_message = 2131689954;

        public static final int hms_update_message_new = 2131689955;

        public static final int hms_update_nettype = 2131689956;

        public static final int hms_update_title = 2131689957;

        public static final int upsdk_app_dl_installing = 2131690534;

        public static final int upsdk_app_download_info_new = 2131690535;

        public static final int upsdk_app_size = 2131690536;

        public static final int upsdk_app_version = 2131690537;

        public static final int upsdk_cancel = 2131690538;

        public static final int upsdk_checking_update_prompt = 2131690539;

        public static final int upsdk_choice_update = 2131690540;

        public static final int upsdk_connect_server_fail_prompt_toast = 2131690541;

        public static final int upsdk_detail = 2131690542;

        public static final int upsdk_getting_message_fail_prompt_toast = 2131690543;

        public static final int upsdk_install = 2131690544;

        public static final int upsdk_no_available_network_prompt_toast = 2131690545;

        public static final int upsdk_ota_app_name = 2131690546;

        public static final int upsdk_ota_cancel = 2131690547;

        public static final int upsdk_ota_force_cancel_new = 2131690548;

        public static final int upsdk_ota_notify_updatebtn = 2131690549;

        public static final int upsdk_ota_title = 2131690550;

        public static final int upsdk_storage_utils = 2131690551;

        public static final int upsdk_store_url = 2131690552;

        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131690553;

        public static final int upsdk_third_app_dl_install_failed = 2131690554;

        public static final int upsdk_third_app_dl_sure_cancel_download = 2131690555;

        public static final int upsdk_update_check_no_new_version = 2131690556;

        public static final int upsdk_updating = 2131690557;

        private string() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131492898;

        public static final int hms_download_progress = 2131493106;

        public static final int upsdk_app_dl_progress_dialog = 2131493436;

        public static final int upsdk_ota_update_view = 2131493437;

        private layout() {
        }
    }

    public static final class id {
        public static final int action = 2131296364;

        public static final int allsize_textview = 2131296441;

        public static final int appsize_textview = 2131296457;

        public static final int cancel_bg = 2131296557;

        public static final int cancel_imageview = 2131296560;

        public static final int content_layout = 2131296653;

        public static final int content_textview = 2131296657;

        public static final int divider = 2131296737;

        public static final int download_info_progress = 2131296738;

        public static final int enable_service_text = 2131296762;

        public static final int hms_message_text = 2131296898;

        public static final int hms_progress_bar = 2131296899;

        public static final int hms_progress_text = 2131296900;

        public static final int name_layout = 2131297344;

        public static final int name_textview = 2131297345;

        public static final int scroll_layout = 2131297651;

        public static final int size_layout = 2131297739;

        public static final int third_app_dl_progress_text = 2131297893;

        public static final int third_app_dl_progressbar = 2131297894;

        public static final int third_app_warn_text = 2131297895;

        public static final int version_layout = 2131298161;

        public static final int version_textview = 2131298162;

        private id() {
        }
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 2131231943;

        public static final int upsdk_cancel_bg = 2131231944;

        public static final int upsdk_cancel_normal = 2131231945;

        public static final int upsdk_cancel_pressed_bg = 2131231946;

        public static final int upsdk_third_download_bg = 2131231947;

        public static final int upsdk_update_all_button = 2131231948;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int emui_master_body_2 = 2131165412;

        public static final int emui_master_subtitle = 2131165413;

        public static final int margin_l = 2131165466;

        public static final int margin_m = 2131165467;

        public static final int margin_xs = 2131165468;

        private dimen() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099885;

        public static final int emui_color_gray_10 = 2131099886;

        public static final int emui_color_gray_7 = 2131099887;

        public static final int upsdk_blue_text_007dff = 2131100122;

        public static final int upsdk_category_button_select_pressed = 2131100123;

        public static final int upsdk_white = 2131100124;

        private color() {
        }
    }

}
