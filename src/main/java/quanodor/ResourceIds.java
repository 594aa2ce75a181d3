package quanodor;

public final class ResourceIds {
    public static final class AnimRes {
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        public static final int abc_tooltip_enter = 2130771978;
        public static final int abc_tooltip_exit = 2130771979;
        public static final int activity_back_in = 2130771980;
        public static final int activity_back_out = 2130771981;
        public static final int activity_in = 2130771982;
        public static final int activity_out = 2130771983;
        public static final int banner_ad_in = 2130771984;
        public static final int banner_ad_out = 2130771985;
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771986;
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771987;
        public static final int btn_checkbox_to_checked_icon_null_animation = 2130771988;
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771989;
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771990;
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771991;
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771992;
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771993;
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771994;
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771995;
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771996;
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771997;
        public static final int cutedit_down_in = 2130771999;
        public static final int cutedit_down_out = 2130772000;
        public static final int cutedit_up_in = 2130772001;
        public static final int cutedit_up_out = 2130772002;
        public static final int design_bottom_sheet_slide_in = 2130772003;
        public static final int design_bottom_sheet_slide_out = 2130772004;
        public static final int design_snackbar_in = 2130772005;
        public static final int design_snackbar_out = 2130772006;
        public static final int fade_in = 2130772007;
        public static final int fade_out = 2130772008;
        public static final int float_view_fade_in = 2130772009;
        public static final int float_view_fade_out = 2130772010;
        public static final int fscv_fade_in = 2130772011;
        public static final int fscv_fade_out = 2130772012;
        public static final int slide_in = 2130772017;
        public static final int slide_in_from_bottom = 2130772018;
        public static final int slide_out = 2130772021;
        public static final int slide_out_to_bottom = 2130772022;
        public static final int success_bow_roate = 2130772025;
        public static final int success_mask_layout = 2130772026;
    }

    public static final class IntegerRes {
        public static final int _test_ = 2131361792;
        public static final int abc_config_activityDefaultDur = 2131361793;
        public static final int abc_config_activityShortDur = 2131361794;
        public static final int app_bar_elevation_anim_duration = 2131361795;
        public static final int bottom_sheet_slide_duration = 2131361796;
        public static final int cancel_button_image_alpha = 2131361797;
        public static final int config_tooltipAnimTime = 2131361798;
        public static final int design_snackbar_text_max_lines = 2131361799;
        public static final int design_tab_indicator_anim_duration_ms = 2131361800;
        public static final int drag_min_height_percent = 2131361803;
        public static final int drag_min_height_top_percent = 2131361804;
        public static final int google_play_services_version = 2131361805;
        public static final int hide_password_duration = 2131361806;
        public static final int mtrl_btn_anim_delay_ms = 2131361812;
        public static final int mtrl_btn_anim_duration_ms = 2131361813;
        public static final int mtrl_chip_anim_duration = 2131361814;
        public static final int mtrl_tab_indicator_anim_duration_ms = 2131361815;
        public static final int show_password_duration = 2131361816;
        public static final int status_bar_notification_info_maxnum = 2131361817;
        public static final int tooltip_animation_duration = 2131361818;
    }
}
