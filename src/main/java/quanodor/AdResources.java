package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class AdResources {
    public static final class DrawableRes {
        public static final int rectangle_8dp_fff2ed_ff6a2e = R.drawable.rectangle_8dp_fff2ed_ff6a2e;
        public static final int rectangle_f2f2f2_e3e3e3_8dp = R.drawable.rectangle_f2f2f2_e3e3e3_8dp;
    }
    public static final class IdRes {
        public static final int ad_choice_container = R.id.ad_choice_container;
        public static final int banner_ad_container = R.id.banner_ad_container;
        public static final int card_content = R.id.card_content;
        public static final int card_content_bg = R.id.card_content_bg;
        public static final int card_content_placeholder = R.id.card_content_placeholder;
        public static final int card_footer_btn = R.id.card_footer_btn;
        public static final int card_title = R.id.card_title;
        public static final int constraintLayout_placeholder = R.id.constraintLayout_placeholder;
        public static final int constraintLayout_true = R.id.constraintLayout_true;
        public static final int frame_container = R.id.frame_container;
        public static final int pop_ad_root = R.id.pop_ad_root;
        public static final int rl_ad_icon = R.id.rl_ad_icon;
        public static final int top_layout = R.id.top_layout;
    }
    public static final class LayoutRes {
        public static final int ad_flow_small_ad_item = R.layout.ad_flow_small_ad_item;
        public static final int ad_gallery_item = R.layout.ad_gallery_item;
        public static final int ad_store_download_view = R.layout.ad_store_download_view;
    }
    public static final class StringRes {
        public static final int ad_more = R.string.ad_more;
    }
    public static final class anim {
        public static final int success_bow_roate = R.anim.success_bow_roate;
        public static final int success_mask_layout = R.anim.success_mask_layout;
    }
    public static final class color {
        public static final int credit_black_40 = R.color.credit_black_40;
        public static final int success_stroke_color = R.color.success_stroke_color;
        public static final int transparent = R.color.transparent;
    }
    public static final class dimen {
        public static final int dimen_1dp = R.dimen.dimen_1dp;
        public static final int dimen_5dp = R.dimen.dimen_5dp;
    }
    public static final class drawable {
        public static final int ad_banner_view_button_background = R.drawable.ad_banner_view_button_background;
        public static final int default_placeholder = R.drawable.default_placeholder;
        public static final int rectangle_8dp_fff2ed_ff6a2e = R.drawable.rectangle_8dp_fff2ed_ff6a2e;
        public static final int rectangle_8dp_fff2ed_ff6a2e_dash = R.drawable.rectangle_8dp_fff2ed_ff6a2e_dash;
        public static final int rectangle_f2f2f2_e3e3e3_8dp = R.drawable.rectangle_f2f2f2_e3e3e3_8dp;
    }
    public static final class id {
        public static final int action_cancel = R.id.action_cancel;
        public static final int ad_choice_container = R.id.ad_choice_container;
        public static final int ad_loading_tips = R.id.ad_loading_tips;
        public static final int ad_loading_view = R.id.ad_loading_view;
        public static final int banner_ad_container = R.id.banner_ad_container;
        public static final int card_content = R.id.card_content;
        public static final int card_content_bg = R.id.card_content_bg;
        public static final int card_footer_btn = R.id.card_footer_btn;
        public static final int card_title = R.id.card_title;
        public static final int constraintLayout_placeholder = R.id.constraintLayout_placeholder;
        public static final int constraintLayout_true = R.id.constraintLayout_true;
        public static final int container_placeholder = R.id.container_placeholder;
        public static final int container_truth = R.id.container_truth;
        public static final int content_layout = R.id.content_layout;
        public static final int dialogInternalAdView = R.id.dialogInternalAdView;
        public static final int frame_container = R.id.frame_container;
        public static final int ll_container = R.id.ll_container;
        public static final int ll_placeholder_default = R.id.ll_placeholder_default;
        public static final int loading = R.id.loading;
        public static final int loading_text = R.id.loading_text;
        public static final int lottie_layout = R.id.lottie_layout;
        public static final int lottie_view = R.id.lottie_view;
        public static final int mask_left = R.id.mask_left;
        public static final int mask_right = R.id.mask_right;
        public static final int pop_ad_root = R.id.pop_ad_root;
        public static final int progressWheel = R.id.progressWheel;
        public static final int rl_ad_icon = R.id.rl_ad_icon;
        public static final int rl_container = R.id.rl_container;
        public static final int rl_place_holder = R.id.rl_place_holder;
        public static final int success_frame = R.id.success_frame;
        public static final int success_tick = R.id.success_tick;
        public static final int top_layout = R.id.top_layout;
        public static final int tv_process = R.id.tv_process;
        public static final int tv_title = R.id.tv_title;
    }
    public static final class layout {
        public static final int ad_banner_view = R.layout.ad_banner_view;
        public static final int ad_big_ad_item = R.layout.ad_big_ad_item;
        public static final int ad_big_ad_item_vertical = R.layout.ad_big_ad_item_vertical;
        public static final int ad_dialog = R.layout.ad_dialog;
        public static final int ad_flow_ad_item = R.layout.ad_flow_ad_item;
        public static final int ad_loading_dialog_layout = R.layout.ad_loading_dialog_layout;
        public static final int ad_loading_view = R.layout.ad_loading_view;
        public static final int ad_short_view_card_normal = R.layout.ad_short_view_card_normal;
    }
    public static final class string {
        public static final int ad_more = R.string.ad_more;
        public static final int camera_internal_cancel = R.string.camera_internal_cancel;
        public static final int saving_background = R.string.saving_background;
    }
    public static final class styleable {
        public static final int[] RotateTextView = R.styleable.RotateTextView;
        public static final int RotateTextView_cornerSize = R.styleable.RotateTextView_cornerSize;
        public static final int RotateTextView_textBackgroundColor = R.styleable.RotateTextView_textBackgroundColor;
    }
}
