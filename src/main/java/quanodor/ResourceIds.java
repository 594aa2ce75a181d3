/*
 * Collects Android resource identifiers in nested holder classes grouped by resource kind, so
 * other code reads an id as ResourceIds.Kind.name. Many constants copy the value of the matching
 * field in the app's generated R class, while others are fixed integer literals. A literal stays
 * the same when resources are rebuilt, so it must be updated by hand whenever its resource's id
 * changes. Styleable entries come in pairs of an attribute int array and indexes into the
 * TypedArray obtained with that array.
 */
package quanodor;

public final class ResourceIds {
    /**
     * Animation resource ids, usable for example with AnimationUtils.loadAnimation. Most are
     * literals; a few read their value from R.anim instead.
     */
    public static final class AnimRes {
        /**
         * The literal values rise in listed order but skip some numbers, so a new literal cannot
         * be inferred from its neighbours and has to be taken from R.
         */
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
        /**
         * This entry and some below take their value from R.anim rather than a literal, so they
         * follow the generated class when it is rebuilt.
         */
        public static final int cutedit_down_in = com.belsaren.quanodor.free.lenovo.R.anim.cutedit_down_in;
        public static final int cutedit_down_out = com.belsaren.quanodor.free.lenovo.R.anim.cutedit_down_out;
        /**
         * A literal placed between R references. If ids are regenerated it keeps its old value
         * while its neighbours change.
         */
        public static final int cutedit_up_in = 2130772001;
        public static final int cutedit_up_out = com.belsaren.quanodor.free.lenovo.R.anim.cutedit_up_out;
        public static final int design_bottom_sheet_slide_in = 2130772003;
        public static final int design_bottom_sheet_slide_out = 2130772004;
        public static final int design_snackbar_in = 2130772005;
        public static final int design_snackbar_out = 2130772006;
        public static final int fade_in = 2130772007;
        public static final int fade_out = 2130772008;
        public static final int float_view_fade_in = 2130772009;
        public static final int float_view_fade_out = 2130772010;
        /**
         * fscv_fade_in comes from R.anim while its partner fscv_fade_out is a literal, so the two
         * can drift apart when resources are rebuilt.
         */
        public static final int fscv_fade_in = com.belsaren.quanodor.free.lenovo.R.anim.fscv_fade_in;
        public static final int fscv_fade_out = 2130772012;
        /**
         * The literal values jump ahead here, so the run of numbers is not contiguous across the
         * class.
         */
        public static final int slide_in = 2130772017;
        public static final int slide_in_from_bottom = 2130772018;
        public static final int slide_out = 2130772021;
        public static final int slide_out_to_bottom = 2130772022;
        public static final int success_bow_roate = 2130772025;
        public static final int success_mask_layout = 2130772026;
    }

    /**
     * Integer resource ids, read with Resources.getInteger. All but one are literals.
     */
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
        /**
         * The only entry in this class taken from R.integer; its neighbours are literals and do
         * not follow a rebuilt R.
         */
        public static final int drag_min_height_percent = com.belsaren.quanodor.free.lenovo.R.integer.drag_min_height_percent;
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

    /**
     * Array resource ids, both read from R.array, usable for example with Resources.getStringArray
     * or obtainTypedArray.
     */
    public static final class ArrayRes {
        public static final int square_report_cause_field = com.belsaren.quanodor.free.lenovo.R.array.square_report_cause_field;
        public static final int user_report = com.belsaren.quanodor.free.lenovo.R.array.user_report;
    }

    /**
     * Drawable resource ids, each copied from R.drawable, for use wherever a drawable id is
     * expected, such as setImageResource or ContextCompat.getDrawable.
     */
    public static final class DrawableRes {
        public static final int a_logo_app_placeholder_icon_cut_detail = com.belsaren.quanodor.free.lenovo.R.drawable.a_logo_app_placeholder_icon_cut_detail;
        public static final int checkbox_no_select_icon = com.belsaren.quanodor.free.lenovo.R.drawable.checkbox_no_select_icon;
        public static final int checkbox_select_icon = com.belsaren.quanodor.free.lenovo.R.drawable.checkbox_select_icon;
        public static final int choose_item_no_select_bg = com.belsaren.quanodor.free.lenovo.R.drawable.choose_item_no_select_bg;
        public static final int choose_item_select_bg = com.belsaren.quanodor.free.lenovo.R.drawable.choose_item_select_bg;
        public static final int common_capsule_shape_gradient = com.belsaren.quanodor.free.lenovo.R.drawable.common_capsule_shape_gradient;
        public static final int mugc_item_no_select_bg = com.belsaren.quanodor.free.lenovo.R.drawable.mugc_item_no_select_bg;
        public static final int mugc_item_select_bg = com.belsaren.quanodor.free.lenovo.R.drawable.mugc_item_select_bg;
        public static final int mugc_pic_preview_more_icon = com.belsaren.quanodor.free.lenovo.R.drawable.mugc_pic_preview_more_icon;
        public static final int shape_bg_round_rect = com.belsaren.quanodor.free.lenovo.R.drawable.shape_bg_round_rect;
        public static final int shape_bg_round_rect_dark = com.belsaren.quanodor.free.lenovo.R.drawable.shape_bg_round_rect_dark;
        public static final int square_icon_post_check_fail = com.belsaren.quanodor.free.lenovo.R.drawable.square_icon_post_check_fail;
        public static final int square_icon_post_checking = com.belsaren.quanodor.free.lenovo.R.drawable.square_icon_post_checking;
        public static final int square_moment_like = com.belsaren.quanodor.free.lenovo.R.drawable.square_moment_like;
        public static final int square_moment_white_dislike = com.belsaren.quanodor.free.lenovo.R.drawable.square_moment_white_dislike;
        public static final int upload_progress_failed_bg = com.belsaren.quanodor.free.lenovo.R.drawable.upload_progress_failed_bg;
        public static final int upload_progress_finish_bg = com.belsaren.quanodor.free.lenovo.R.drawable.upload_progress_finish_bg;
    }

    /**
     * View ids from R.id, used with findViewById. An id only finds a view when the inflated layout
     * declares a view with that id, otherwise the lookup returns null.
     */
    public static final class IdRes {
        public static final int btn_close = com.belsaren.quanodor.free.lenovo.R.id.btn_close;
        public static final int btn_next = com.belsaren.quanodor.free.lenovo.R.id.btn_next;
        public static final int cancel_button = com.belsaren.quanodor.free.lenovo.R.id.cancel_button;
        public static final int category_choose_view = com.belsaren.quanodor.free.lenovo.R.id.category_choose_view;
        public static final int choose_category_container = com.belsaren.quanodor.free.lenovo.R.id.choose_category_container;
        public static final int choose_category_title_view = com.belsaren.quanodor.free.lenovo.R.id.choose_category_title_view;
        public static final int contact_info = com.belsaren.quanodor.free.lenovo.R.id.contact_info;
        public static final int contact_name = com.belsaren.quanodor.free.lenovo.R.id.contact_name;
        public static final int copyright_owner = com.belsaren.quanodor.free.lenovo.R.id.copyright_owner;
        public static final int description_info = com.belsaren.quanodor.free.lenovo.R.id.description_info;
        public static final int frame_layout = com.belsaren.quanodor.free.lenovo.R.id.frame_layout;
        public static final int input_container = com.belsaren.quanodor.free.lenovo.R.id.input_container;
        public static final int input_edit_text = com.belsaren.quanodor.free.lenovo.R.id.input_edit_text;
        public static final int input_title = com.belsaren.quanodor.free.lenovo.R.id.input_title;
        public static final int item_checkbox_view = com.belsaren.quanodor.free.lenovo.R.id.item_checkbox_view;
        public static final int item_title_view = com.belsaren.quanodor.free.lenovo.R.id.item_title_view;
        public static final int iv_check_status = com.belsaren.quanodor.free.lenovo.R.id.iv_check_status;
        public static final int like_icon = com.belsaren.quanodor.free.lenovo.R.id.like_icon;
        public static final int like_times_view = com.belsaren.quanodor.free.lenovo.R.id.like_times_view;
        public static final int line = com.belsaren.quanodor.free.lenovo.R.id.line;
        public static final int mainCheckBox = com.belsaren.quanodor.free.lenovo.R.id.mainCheckBox;
        public static final int material_pic_view = com.belsaren.quanodor.free.lenovo.R.id.material_pic_view;
        public static final int moment_banner = com.belsaren.quanodor.free.lenovo.R.id.moment_banner;
        public static final int no_retry = com.belsaren.quanodor.free.lenovo.R.id.no_retry;
        public static final int operation_container = com.belsaren.quanodor.free.lenovo.R.id.operation_container;
        public static final int preview_delete = com.belsaren.quanodor.free.lenovo.R.id.preview_delete;
        public static final int preview_img = com.belsaren.quanodor.free.lenovo.R.id.preview_img;
        public static final int progress_bar = com.belsaren.quanodor.free.lenovo.R.id.progress_bar;
        public static final int progress_text = com.belsaren.quanodor.free.lenovo.R.id.progress_text;
        public static final int recycler_view = com.belsaren.quanodor.free.lenovo.R.id.recycler_view;
        public static final int report_choose_view = com.belsaren.quanodor.free.lenovo.R.id.report_choose_view;
        public static final int report_type_title = com.belsaren.quanodor.free.lenovo.R.id.report_type_title;
        public static final int report_view = com.belsaren.quanodor.free.lenovo.R.id.report_view;
        public static final int retry = com.belsaren.quanodor.free.lenovo.R.id.retry;
        public static final int select_pic_preview = com.belsaren.quanodor.free.lenovo.R.id.select_pic_preview;
        public static final int select_pic_preview_title = com.belsaren.quanodor.free.lenovo.R.id.select_pic_preview_title;
        public static final int state_container = com.belsaren.quanodor.free.lenovo.R.id.state_container;
        public static final int submit_view = com.belsaren.quanodor.free.lenovo.R.id.submit_view;
        public static final int title_bar_back = com.belsaren.quanodor.free.lenovo.R.id.title_bar_back;
        public static final int topic_container = com.belsaren.quanodor.free.lenovo.R.id.topic_container;
        public static final int topic_name = com.belsaren.quanodor.free.lenovo.R.id.topic_name;
        public static final int upload_confirm = com.belsaren.quanodor.free.lenovo.R.id.upload_confirm;
        public static final int upload_dialog_container = com.belsaren.quanodor.free.lenovo.R.id.upload_dialog_container;
        public static final int upload_state_img = com.belsaren.quanodor.free.lenovo.R.id.upload_state_img;
        public static final int upload_state_txt = com.belsaren.quanodor.free.lenovo.R.id.upload_state_txt;
        public static final int upload_tips_description = com.belsaren.quanodor.free.lenovo.R.id.upload_tips_description;
        public static final int warning_tip = com.belsaren.quanodor.free.lenovo.R.id.warning_tip;
    }

    /**
     * Layout ids from R.layout, passed to LayoutInflater.inflate or setContentView.
     */
    public static final class LayoutRes {
        public static final int activity_material_report_layout = com.belsaren.quanodor.free.lenovo.R.layout.activity_material_report_layout;
        public static final int activity_material_upload = com.belsaren.quanodor.free.lenovo.R.layout.activity_material_upload;
        public static final int layout_report_choose_view = com.belsaren.quanodor.free.lenovo.R.layout.layout_report_choose_view;
        public static final int layout_report_input_view = com.belsaren.quanodor.free.lenovo.R.layout.layout_report_input_view;
        public static final int mugc_layout_category_choose_view = com.belsaren.quanodor.free.lenovo.R.layout.mugc_layout_category_choose_view;
        public static final int mugc_layout_category_item = com.belsaren.quanodor.free.lenovo.R.layout.mugc_layout_category_item;
        public static final int mugc_layout_material_upload_dialog = com.belsaren.quanodor.free.lenovo.R.layout.mugc_layout_material_upload_dialog;
        public static final int mugc_layout_pic_preview_item = com.belsaren.quanodor.free.lenovo.R.layout.mugc_layout_pic_preview_item;
        public static final int mugc_layout_pic_preview_list = com.belsaren.quanodor.free.lenovo.R.layout.mugc_layout_pic_preview_list;
        public static final int mugc_layout_upload_tips = com.belsaren.quanodor.free.lenovo.R.layout.mugc_layout_upload_tips;
        public static final int report_layout_choose_item = com.belsaren.quanodor.free.lenovo.R.layout.report_layout_choose_item;
        public static final int report_root_layout = com.belsaren.quanodor.free.lenovo.R.layout.report_root_layout;
        public static final int ugc_concise_item_view = com.belsaren.quanodor.free.lenovo.R.layout.ugc_concise_item_view;
    }

    /**
     * String ids from R.string, resolved with getString or set directly on a TextView.
     */
    public static final class StringRes {
        public static final int background = com.belsaren.quanodor.free.lenovo.R.string.background;
        public static final int moment_check_fail_tip = com.belsaren.quanodor.free.lenovo.R.string.moment_check_fail_tip;
        public static final int moment_checking_tip = com.belsaren.quanodor.free.lenovo.R.string.moment_checking_tip;
        public static final int mugc_upload_confirm_not_satisfy_content = com.belsaren.quanodor.free.lenovo.R.string.mugc_upload_confirm_not_satisfy_content;
        public static final int mugc_upload_failed_with_retry = com.belsaren.quanodor.free.lenovo.R.string.mugc_upload_failed_with_retry;
        public static final int mugc_upload_page_select_category_title = com.belsaren.quanodor.free.lenovo.R.string.mugc_upload_page_select_category_title;
        public static final int mugc_upload_page_select_pic_tip = com.belsaren.quanodor.free.lenovo.R.string.mugc_upload_page_select_pic_tip;
        public static final int mugc_upload_page_select_pic_title = com.belsaren.quanodor.free.lenovo.R.string.mugc_upload_page_select_pic_title;
        public static final int mugc_upload_page_topic_hint_title = com.belsaren.quanodor.free.lenovo.R.string.mugc_upload_page_topic_hint_title;
        public static final int mugc_upload_page_warning_tip = com.belsaren.quanodor.free.lenovo.R.string.mugc_upload_page_warning_tip;
        public static final int report_type = com.belsaren.quanodor.free.lenovo.R.string.report_type;
        public static final int send_success = com.belsaren.quanodor.free.lenovo.R.string.send_success;
        public static final int square_login_dialog_title = com.belsaren.quanodor.free.lenovo.R.string.square_login_dialog_title;
        public static final int square_moment_upload_failed = com.belsaren.quanodor.free.lenovo.R.string.square_moment_upload_failed;
        public static final int square_moment_upload_going = com.belsaren.quanodor.free.lenovo.R.string.square_moment_upload_going;
        public static final int square_moment_upload_success = com.belsaren.quanodor.free.lenovo.R.string.square_moment_upload_success;
        public static final int square_report_ret_tip_failed = com.belsaren.quanodor.free.lenovo.R.string.square_report_ret_tip_failed;
        public static final int square_report_ret_tip_succeed = com.belsaren.quanodor.free.lenovo.R.string.square_report_ret_tip_succeed;
        public static final int status_title = com.belsaren.quanodor.free.lenovo.R.string.status_title;
        public static final int sticker = com.belsaren.quanodor.free.lenovo.R.string.sticker;
        public static final int store_download_fail = com.belsaren.quanodor.free.lenovo.R.string.store_download_fail;
        public static final int store_tap_retry = com.belsaren.quanodor.free.lenovo.R.string.store_tap_retry;
    }

    /**
     * Two more ids from R.string kept in a separate holder; they resolve exactly like StringRes
     * entries.
     */
    public static final class StringResources {
        public static final int mission_share_text = com.belsaren.quanodor.free.lenovo.R.string.mission_share_text;
        public static final int square_text = com.belsaren.quanodor.free.lenovo.R.string.square_text;
    }

    /**
     * Mixes a styleable attribute array with its indexes and one style id from R.style.
     */
    public static final class StyleRes {
        /**
         * Attribute array passed to obtainStyledAttributes. The three ReportInputView_ constants
         * below are positions in the TypedArray it returns, so they are only valid with a
         * TypedArray obtained from this array.
         */
        public static final int[] ReportInputView = com.belsaren.quanodor.free.lenovo.R.styleable.ReportInputView;
        public static final int ReportInputView_hint_text = com.belsaren.quanodor.free.lenovo.R.styleable.ReportInputView_hint_text;
        public static final int ReportInputView_input_max_length = com.belsaren.quanodor.free.lenovo.R.styleable.ReportInputView_input_max_length;
        public static final int ReportInputView_title_name = com.belsaren.quanodor.free.lenovo.R.styleable.ReportInputView_title_name;
        /**
         * A style resource id, not an attribute index; it belongs wherever a style or theme id is
         * expected.
         */
        public static final int dialog = com.belsaren.quanodor.free.lenovo.R.style.dialog;
    }

    /**
     * Styleable array for ReportView with its single index. reportType is read at that index from
     * a TypedArray obtained with this array.
     */
    public static final class StyleableRes {
        public static final int[] ReportView = com.belsaren.quanodor.free.lenovo.R.styleable.ReportView;
        public static final int ReportView_reportType = com.belsaren.quanodor.free.lenovo.R.styleable.ReportView_reportType;
    }

    /**
     * The lower-case holders reuse R's own nested class names and hold further ids copied from
     * R.id, R.layout, R.string and R.styleable.
     */
    public static final class id {
        public static final int circle_progress_bar = com.belsaren.quanodor.free.lenovo.R.id.circle_progress_bar;
        public static final int exception_layout = com.belsaren.quanodor.free.lenovo.R.id.exception_layout;
        public static final int recyclerView = com.belsaren.quanodor.free.lenovo.R.id.recyclerView;
    }

    public static final class layout {
        public static final int activity_material_detail = com.belsaren.quanodor.free.lenovo.R.layout.activity_material_detail;
    }

    public static final class string {
        public static final int deleting = com.belsaren.quanodor.free.lenovo.R.string.deleting;
        public static final int please_try_again_later = com.belsaren.quanodor.free.lenovo.R.string.please_try_again_later;
        public static final int resource_unlock_succeed = com.belsaren.quanodor.free.lenovo.R.string.resource_unlock_succeed;
    }

    /**
     * Attribute arrays GradientColor and GradientColorItem with their indexes. Each index belongs
     * to the array whose name it starts with, so GradientColorItem_android_color is read from a
     * TypedArray obtained with GradientColorItem, not GradientColor.
     */
    public static final class styleable {
        public static final int[] GradientColor = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColor;
        public static final int[] GradientColorItem = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColorItem;
        public static final int GradientColorItem_android_color = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColorItem_android_color;
        public static final int GradientColorItem_android_offset = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColorItem_android_offset;
        /**
         * The android_ part follows the naming R uses for styleable indexes of attributes from the
         * platform android namespace.
         */
        public static final int GradientColor_android_centerColor = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColor_android_centerColor;
        public static final int GradientColor_android_centerX = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColor_android_centerX;
        public static final int GradientColor_android_centerY = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColor_android_centerY;
        public static final int GradientColor_android_endColor = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColor_android_endColor;
        public static final int GradientColor_android_endX = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColor_android_endX;
        public static final int GradientColor_android_endY = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColor_android_endY;
        public static final int GradientColor_android_gradientRadius = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColor_android_gradientRadius;
        public static final int GradientColor_android_startColor = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColor_android_startColor;
        public static final int GradientColor_android_startX = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColor_android_startX;
        public static final int GradientColor_android_startY = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColor_android_startY;
        public static final int GradientColor_android_tileMode = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColor_android_tileMode;
        public static final int GradientColor_android_type = com.belsaren.quanodor.free.lenovo.R.styleable.GradientColor_android_type;
    }
}
