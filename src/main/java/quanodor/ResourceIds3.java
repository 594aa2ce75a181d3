package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class ResourceIds3 {
    public static final class Id {
        public static final int common_confirm_dialog_close = R.id.common_confirm_dialog_close;
        public static final int common_confirm_dialog_confirm = R.id.common_confirm_dialog_confirm;
        public static final int common_confirm_dialog_desc = R.id.common_confirm_dialog_desc;
        public static final int common_confirm_dialog_title = R.id.common_confirm_dialog_title;
    }
    public static final class Layout {
        public static final int layout_dialog_common_confirm = R.layout.layout_dialog_common_confirm;
    }
    public static final class color {
        public static final int arrow_tint = R.color.arrow_tint;
        public static final int darker_gray = R.color.darker_gray;
        public static final int horizontal_progress_color = R.color.horizontal_progress_color;
        public static final int horizontal_progress_high_line_color = R.color.horizontal_progress_high_line_color;
        public static final int sl_blue = R.color.sl_blue;
        public static final int sl_preference_title = R.color.sl_preference_title;
    }
    public static final class dimen {
        public static final int dialog_margin_horizontal = R.dimen.dialog_margin_horizontal;
        public static final int horizontal_progress_high_line_height = R.dimen.horizontal_progress_high_line_height;
        public static final int horizontal_progress_line_width = R.dimen.horizontal_progress_line_width;
        public static final int horizontal_progress_low_line_height = R.dimen.horizontal_progress_low_line_height;
        public static final int horizontal_progress_middle_line_height = R.dimen.horizontal_progress_middle_line_height;
        public static final int horizontal_progress_point_margin_top = R.dimen.horizontal_progress_point_margin_top;
        public static final int horizontal_progress_point_radius = R.dimen.horizontal_progress_point_radius;
    }
    public static final class drawable {
        public static final int sl_icon_arrow = R.drawable.sl_icon_arrow;
        public static final int square_direction_down_bubble_bg = R.drawable.square_direction_down_bubble_bg;
        public static final int square_direction_left_down_bubble_bg = R.drawable.square_direction_left_down_bubble_bg;
        public static final int square_direction_up_bubble_bg = R.drawable.square_direction_up_bubble_bg;
    }
    public static final class id {
        public static final int adv_pager = R.id.adv_pager;
        public static final int cancel = R.id.cancel;
        public static final int close_btn = R.id.close_btn;
        public static final int confirm_btn = R.id.confirm_btn;
        public static final int desc_view = R.id.desc_view;
        public static final int description = R.id.description;
        public static final int enable = R.id.enable;
        public static final int heading = R.id.heading;
        public static final int left_layout = R.id.left_layout;
        public static final int left_tag_text = R.id.left_tag_text;
        public static final int llayout_indicator_container = R.id.llayout_indicator_container;
        public static final int refresh_icon = R.id.refresh_icon;
        public static final int right_layout = R.id.right_layout;
        public static final int right_tag_text = R.id.right_tag_text;
        public static final int sl_preference_arrow = R.id.sl_preference_arrow;
        public static final int sl_preference_divider = R.id.sl_preference_divider;
        public static final int sl_preference_explanation = R.id.sl_preference_explanation;
        public static final int sl_preference_icon = R.id.sl_preference_icon;
        public static final int sl_preference_red_point = R.id.sl_preference_red_point;
        public static final int sl_preference_summary = R.id.sl_preference_summary;
        public static final int sl_preference_switch = R.id.sl_preference_switch;
        public static final int sl_preference_title_divider = R.id.sl_preference_title_divider;
        public static final int spinner = R.id.spinner;
        public static final int title_bar_back = R.id.title_bar_back;
        public static final int title_bar_menu = R.id.title_bar_menu;
        public static final int title_bar_title = R.id.title_bar_title;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_right_text = R.id.tv_right_text;
        public static final int tv_title = R.id.tv_title;
    }
    public static final class layout {
        public static final int common_title_bar = R.layout.common_title_bar;
        public static final int layout_bottom_dialog_layout = R.layout.layout_bottom_dialog_layout;
        public static final int layout_load_more_layout = R.layout.layout_load_more_layout;
        public static final int layout_loading_circle_progressbar = R.layout.layout_loading_circle_progressbar;
        public static final int resource_not_support_dialog_layout = R.layout.resource_not_support_dialog_layout;
        public static final int sl_preference = R.layout.sl_preference;
        public static final int snippet_permission_dialog = R.layout.snippet_permission_dialog;
        public static final int um_carouselfigure_view = R.layout.um_carouselfigure_view;
    }
    public static final class string {
        public static final int community_tag_max_limited = R.string.community_tag_max_limited;
        public static final int community_tag_overlap = R.string.community_tag_overlap;
    }
    public static final class style {
        public static final int dialog = R.style.dialog;
        public static final int square_moment_report_dialog_style = R.style.square_moment_report_dialog_style;
    }
    public static final class styleable {
        public static final int[] CommonTitleBar = R.styleable.CommonTitleBar;
        public static final int CommonTitleBar_backVisible = R.styleable.CommonTitleBar_backVisible;
        public static final int CommonTitleBar_backgroundColor = R.styleable.CommonTitleBar_backgroundColor;
        public static final int CommonTitleBar_menuIcon = R.styleable.CommonTitleBar_menuIcon;
        public static final int CommonTitleBar_title = R.styleable.CommonTitleBar_title;
        public static final int[] EnhancedTextView = R.styleable.EnhancedTextView;
        public static final int EnhancedTextView_drawableBottomHeight = R.styleable.EnhancedTextView_drawableBottomHeight;
        public static final int EnhancedTextView_drawableBottomWidth = R.styleable.EnhancedTextView_drawableBottomWidth;
        public static final int EnhancedTextView_drawableLeftHeight = R.styleable.EnhancedTextView_drawableLeftHeight;
        public static final int EnhancedTextView_drawableLeftWidth = R.styleable.EnhancedTextView_drawableLeftWidth;
        public static final int EnhancedTextView_drawableRightHeight = R.styleable.EnhancedTextView_drawableRightHeight;
        public static final int EnhancedTextView_drawableRightWidth = R.styleable.EnhancedTextView_drawableRightWidth;
        public static final int EnhancedTextView_drawableTint = R.styleable.EnhancedTextView_drawableTint;
        public static final int EnhancedTextView_drawableTopHeight = R.styleable.EnhancedTextView_drawableTopHeight;
        public static final int EnhancedTextView_drawableTopWidth = R.styleable.EnhancedTextView_drawableTopWidth;
        public static final int[] HorizontalSeekBarView = R.styleable.HorizontalSeekBarView;
        public static final int HorizontalSeekBarView_centerPointRadius = R.styleable.HorizontalSeekBarView_centerPointRadius;
        public static final int HorizontalSeekBarView_centerPointSelect = R.styleable.HorizontalSeekBarView_centerPointSelect;
        public static final int HorizontalSeekBarView_selectedLineColor = R.styleable.HorizontalSeekBarView_selectedLineColor;
        public static final int[] SLPreference = R.styleable.SLPreference;
        public static final int SLPreference_prefer_arrow = R.styleable.SLPreference_prefer_arrow;
        public static final int SLPreference_prefer_checked = R.styleable.SLPreference_prefer_checked;
        public static final int SLPreference_prefer_divider_title = R.styleable.SLPreference_prefer_divider_title;
        public static final int SLPreference_prefer_explanation = R.styleable.SLPreference_prefer_explanation;
        public static final int SLPreference_prefer_explanation_color = R.styleable.SLPreference_prefer_explanation_color;
        public static final int SLPreference_prefer_icon = R.styleable.SLPreference_prefer_icon;
        public static final int SLPreference_prefer_icon_tint = R.styleable.SLPreference_prefer_icon_tint;
        public static final int SLPreference_prefer_item_change = R.styleable.SLPreference_prefer_item_change;
        public static final int SLPreference_prefer_mode = R.styleable.SLPreference_prefer_mode;
        public static final int SLPreference_prefer_right_text_color = R.styleable.SLPreference_prefer_right_text_color;
        public static final int SLPreference_prefer_right_text_drawable_left = R.styleable.SLPreference_prefer_right_text_drawable_left;
        public static final int SLPreference_prefer_right_text_drawable_padding = R.styleable.SLPreference_prefer_right_text_drawable_padding;
        public static final int SLPreference_prefer_showDivider = R.styleable.SLPreference_prefer_showDivider;
        public static final int SLPreference_prefer_showRedPoint = R.styleable.SLPreference_prefer_showRedPoint;
        public static final int SLPreference_prefer_show_right_text = R.styleable.SLPreference_prefer_show_right_text;
        public static final int SLPreference_prefer_summary = R.styleable.SLPreference_prefer_summary;
        public static final int SLPreference_prefer_summary_color = R.styleable.SLPreference_prefer_summary_color;
        public static final int[] SquareRelativeLayout = R.styleable.SquareRelativeLayout;
        public static final int SquareRelativeLayout_width_percent_of_parent = R.styleable.SquareRelativeLayout_width_percent_of_parent;
        public static final int[] TagFlowLayout = R.styleable.TagFlowLayout;
        public static final int TagFlowLayout_auto_select_effect = R.styleable.TagFlowLayout_auto_select_effect;
        public static final int TagFlowLayout_gravity = R.styleable.TagFlowLayout_gravity;
        public static final int TagFlowLayout_max_select = R.styleable.TagFlowLayout_max_select;
        public static final int[] UMSliderFigureGroup = R.styleable.UMSliderFigureGroup;
        public static final int UMSliderFigureGroup_aspect_ratio = R.styleable.UMSliderFigureGroup_aspect_ratio;
        public static final int UMSliderFigureGroup_indicatorChangeState = R.styleable.UMSliderFigureGroup_indicatorChangeState;
        public static final int UMSliderFigureGroup_inner_padding_left = R.styleable.UMSliderFigureGroup_inner_padding_left;
        public static final int UMSliderFigureGroup_inner_padding_right = R.styleable.UMSliderFigureGroup_inner_padding_right;
        public static final int UMSliderFigureGroup_manual_carousel_enable = R.styleable.UMSliderFigureGroup_manual_carousel_enable;
        public static final int UMSliderFigureGroup_off_screen_page_limit = R.styleable.UMSliderFigureGroup_off_screen_page_limit;
    }
}
