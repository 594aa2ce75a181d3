package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class AppResources2 {
    public static final class array {
        public static final int fontName = R.array.fontName;
    }
    public static final class color {
        public static final int color_ff2d67 = R.color.color_ff2d67;
        public static final int common_normal_text_color = R.color.common_normal_text_color;
    }
    public static final class dimen {
        public static final int cut_edit_tab_ui_item = R.dimen.cut_edit_tab_ui_item;
        public static final int dimen_10dp = R.dimen.dimen_10dp;
        public static final int dimen_30dp = R.dimen.dimen_30dp;
    }
    public static final class drawable {
        public static final int default_story_place_holder = R.drawable.default_story_place_holder;
        public static final int icon_story_tip_hot = R.drawable.icon_story_tip_hot;
        public static final int icon_story_tip_new = R.drawable.icon_story_tip_new;
        public static final int story_align = R.drawable.story_align;
        public static final int story_align_left = R.drawable.story_align_left;
        public static final int story_align_right = R.drawable.story_align_right;
    }
    public static final class id {
        public static final int back_button = R.id.back_button;
        public static final int bottom_layout = R.id.bottom_layout;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int cb_agreement = R.id.cb_agreement;
        public static final int close_button = R.id.close_button;
        public static final int exception_layout = R.id.exception_layout;
        public static final int fl_playing = R.id.fl_playing;
        public static final int iv_align = R.id.iv_align;
        public static final int iv_cancel = R.id.iv_cancel;
        public static final int iv_download_fail = R.id.iv_download_fail;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_need_buy_tip = R.id.iv_need_buy_tip;
        public static final int iv_preview = R.id.iv_preview;
        public static final int iv_save_lock = R.id.iv_save_lock;
        public static final int iv_story_choice = R.id.iv_story_choice;
        public static final int iv_story_thumb = R.id.iv_story_thumb;
        public static final int iv_story_tip = R.id.iv_story_tip;
        public static final int llContainer = R.id.llContainer;
        public static final int ll_my_story_delete = R.id.ll_my_story_delete;
        public static final int mrl_align = R.id.mrl_align;
        public static final int operation_layout = R.id.operation_layout;
        public static final int operation_submenu_layout = R.id.operation_submenu_layout;
        public static final int progress_bar = R.id.progress_bar;
        public static final int recycler_color = R.id.recycler_color;
        public static final int redo_button = R.id.redo_button;
        public static final int rv_my_story = R.id.rv_my_story;
        public static final int save_button = R.id.save_button;
        public static final int story_edit_canvas_view = R.id.story_edit_canvas_view;
        public static final int story_play = R.id.story_play;
        public static final int story_preview_tag = R.id.story_preview_tag;
        public static final int tabLayout = R.id.tabLayout;
        public static final int tag_story_position = R.id.tag_story_position;
        public static final int tc_view = R.id.tc_view;
        public static final int title_bar = R.id.title_bar;
        public static final int tools_layout = R.id.tools_layout;
        public static final int top_layout = R.id.top_layout;
        public static final int tvQuanoDor = R.id.tvQuanoDor;
        public static final int tvTextFont = R.id.tvTextFont;
        public static final int tv_agreement = R.id.tv_agreement;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_edit = R.id.tv_edit;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_name_view = R.id.tv_name_view;
        public static final int tv_progress_text = R.id.tv_progress_text;
        public static final int tv_rules = R.id.tv_rules;
        public static final int tv_select_all = R.id.tv_select_all;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_upload_state = R.id.tv_upload_state;
        public static final int undo_button = R.id.undo_button;
        public static final int view_edit = R.id.view_edit;
        public static final int view_stub_no_story = R.id.view_stub_no_story;
        public static final int water_ripple_view = R.id.water_ripple_view;
    }
    public static final class layout {
        public static final int activity_my_story = R.layout.activity_my_story;
        public static final int dialog_activities = R.layout.dialog_activities;
        public static final int item_home_story_template = R.layout.item_home_story_template;
        public static final int item_layout_cut_api_tip = R.layout.item_layout_cut_api_tip;
        public static final int item_operation_menu_ui = R.layout.item_operation_menu_ui;
        public static final int item_text_align = R.layout.item_text_align;
        public static final int item_text_color = R.layout.item_text_color;
        public static final int item_text_font = R.layout.item_text_font;
        public static final int progress_dialog = R.layout.progress_dialog;
        public static final int story_edit_board_ui = R.layout.story_edit_board_ui;
        public static final int story_edit_empty_ui = R.layout.story_edit_empty_ui;
        public static final int story_edit_text = R.layout.story_edit_text;
        public static final int story_operation_ui_tab_img_edit = R.layout.story_operation_ui_tab_img_edit;
        public static final int story_operation_ui_tab_text_edit = R.layout.story_operation_ui_tab_text_edit;
        public static final int story_template_download_dialog = R.layout.story_template_download_dialog;
    }
    public static final class string {
        public static final int activities_dialog_agreement = R.string.activities_dialog_agreement;
        public static final int background = R.string.background;
        public static final int cancel = R.string.cancel;
        public static final int confirm = R.string.confirm;
        public static final int cutout_save_unlock_tips = R.string.cutout_save_unlock_tips;
        public static final int deselect = R.string.deselect;
        public static final int discard_all_changes = R.string.discard_all_changes;
        public static final int edit_delete = R.string.edit_delete;
        public static final int loading = R.string.loading;
        public static final int my_story_delete_warning_dialog_title = R.string.my_story_delete_warning_dialog_title;
        public static final int please_try_again_later = R.string.please_try_again_later;
        public static final int resource_unlock_succeed = R.string.resource_unlock_succeed;
        public static final int saving_photo = R.string.saving_photo;
        public static final int select_all = R.string.select_all;
        public static final int store_download_fail = R.string.store_download_fail;
        public static final int store_downloading = R.string.store_downloading;
        public static final int story_upgrade_des = R.string.story_upgrade_des;
    }
    public static final class style {
        public static final int dialog = R.style.dialog;
    }
}
