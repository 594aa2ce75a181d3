package quanodor;

public final class ResourceIds4 {
    public static final class CrashIds {
        public static final int cr_btn_cancel;
        public static final int cr_btn_detail;
        public static final int cr_btn_nostart;
        public static final int cr_btn_start;
        public static final int cr_btn_upload;
        public static final int cr_btn_upload_new = 2131689711;
        public static final int cr_first_content;
        public static final int cr_first_title;
        public static final int cr_title;
        public static final int cr_upload_description;
        public static final int cr_upload_error;
        public static final int cr_upload_ok;
        public static final int cr_upload_progress;
        public static final int crash_button_hide;
        public static final int status_bar_notification_info_overflow = 2131690424;

        static {
            cr_btn_cancel = 2131689706;
            cr_btn_detail = 2131689707;
            cr_btn_nostart = 2131689708;
            cr_btn_start = 2131689709;
            cr_btn_upload = 2131689710;
            cr_first_content = 2131689712;
            cr_first_title = 2131689713;
            cr_title = 2131689714;
            cr_upload_description = 2131689715;
            cr_upload_error = 2131689716;
            cr_upload_ok = 2131689717;
            cr_upload_progress = 2131689718;
            crash_button_hide = 2131689719;
        }
    }

    public static final class LayoutIds {
        public static final int layout_fragment_privacy;
        public static final int notification_action = 2131493270;
        public static final int notification_action_tombstone = 2131493271;
        public static final int notification_template_custom_big = 2131493279;
        public static final int notification_template_icon_group = 2131493280;
        public static final int notification_template_part_chronometer = 2131493284;
        public static final int notification_template_part_time = 2131493285;

        static {
            layout_fragment_privacy = 2131493216;
        }
    }

    public static final class ViewIds {
        public static final int action_container = 2131296375;
        public static final int action_divider = 2131296377;
        public static final int action_image = 2131296378;
        public static final int action_text = 2131296385;
        public static final int actions = 2131296386;
        public static final int async = 2131296459;
        public static final int blocking = 2131296502;
        public static final int chronometer = 2131296594;
        public static final int cr_text_view_content;
        public static final int cr_text_view_title;
        public static final int forever = 2131296838;
        public static final int icon = 2131296911;
        public static final int icon_group = 2131296917;
        public static final int info = 2131296976;
        public static final int italic = 2131296985;
        public static final int line1 = 2131297137;
        public static final int line3 = 2131297138;
        public static final int normal = 2131297377;
        public static final int notification_background = 2131297384;
        public static final int notification_main_column = 2131297385;
        public static final int notification_main_column_container = 2131297386;
        public static final int right_icon = 2131297571;
        public static final int right_side = 2131297573;
        public static final int text = 2131297876;
        public static final int text2 = 2131297877;
        public static final int time = 2131297896;
        public static final int title = 2131297902;

        static {
            cr_text_view_content = 2131296667;
            cr_text_view_title = 2131296668;
        }
    }
}
