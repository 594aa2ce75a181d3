/*
 * Holds int constants for app resources, grouped by kind in static nested classes. Some entries
 * are written as literal numbers, and the rest copy the matching field from the app's generated R
 * class. The literal entries keep their number no matter how the resource table is built. The
 * R-backed entries follow whatever ids the build assigns.
 */
package quanodor;

/**
 * Serves only as a namespace. Callers use the nested classes statically and never create an
 * instance.
 */
public final class Res2 {

    /**
     * View ids. Most entries are literals, and the last six copy R.id fields.
     */
    public static final class Id {

        /**
         * static final int fields with literal initializers are compile-time constants. The
         * compiler copies their values into the code that reads them, so changing one here needs
         * those callers to be recompiled. An id passed to findViewById only matches a view if it
         * equals the id the current build gave that view. Otherwise the lookup returns another
         * view or null.
         */
        public static final int async = 2131296459;

        public static final int forever = 2131296838;

        public static final int end = 2131296763;

        public static final int icon_group = 2131296917;

        public static final int info = 2131296976;

        public static final int normal = 2131297377;

        public static final int text2 = 2131297877;

        public static final int start = 2131297795;

        public static final int italic = 2131296985;

        public static final int tag_unhandled_key_listeners = 2131297873;

        public static final int bottom = 2131296506;

        public static final int right = 2131297568;

        public static final int action_container = 2131296375;

        public static final int dialog_root_view = 2131296727;

        public static final int notification_main_column = 2131297385;

        public static final int action_divider = 2131296377;

        public static final int tag_unhandled_key_event_manager = 2131297872;

        public static final int status_bar_latest_event_content = 2131297797;

        public static final int tag_transition_group = 2131297871;

        public static final int none = 2131297376;

        public static final int time = 2131297896;

        public static final int text = 2131297876;

        public static final int action_image = 2131296378;

        public static final int left = 2131297120;

        public static final int chronometer = 2131296594;

        public static final int top = 2131297932;

        public static final int title = 2131297902;

        public static final int end_padder = 2131296764;

        public static final int glide_custom_view_target_tag = 2131296867;

        public static final int icon = 2131296911;

        public static final int actions = 2131296386;

        public static final int action0 = 2131296365;

        public static final int action_text = 2131296385;

        public static final int right_side = 2131297573;

        public static final int cancel_action = 2131296556;

        public static final int line3 = 2131297138;

        public static final int line1 = 2131297137;

        public static final int media_actions = 2131297304;

        public static final int loading_view = 2131297239;

        public static final int blocking = 2131296502;

        public static final int notification_main_column_container = 2131297386;

        public static final int notification_background = 2131297384;

        public static final int right_icon = 2131297571;

        public static final int ad_choice = 2131296395;

        public static final int imageView_mediaview_banner = 2131296934;

        public static final int button_close = 2131296538;

        public static final int imageView_icon = 2131296933;

        public static final int native_root_view = 2131297355;

        public static final int textview_summary = 2131297889;

        public static final int button_install = 2131296539;

        public static final int textview_title = 2131297890;
        /**
         * These entries take their value from R.id, so they stay in step when resources are
         * renumbered. Each named id must exist in R, or this file does not compile.
         */
        public static final int iv_load_icon = com.belsaren.quanodor.free.lenovo.R.id.iv_load_icon;
        public static final int refresh_layout = com.belsaren.quanodor.free.lenovo.R.id.refresh_layout;
        public static final int rl_error_view = com.belsaren.quanodor.free.lenovo.R.id.rl_error_view;
        public static final int rv_listView = com.belsaren.quanodor.free.lenovo.R.id.rv_listView;
        public static final int titlebar_left = com.belsaren.quanodor.free.lenovo.R.id.titlebar_left;
        public static final int tv_failed_page_tv = com.belsaren.quanodor.free.lenovo.R.id.tv_failed_page_tv;
    }

    /**
     * Layout ids held only as literals, with the same constant-inlining and matching rules as the
     * literal entries in Id.
     */
    public static final class Layout2 {

        /**
         * A value given to an inflater or to setContentView resolves whatever layout currently
         * holds that number in the build.
         */
        public static final int notification_action = 2131493270;

        public static final int notification_media_cancel_action = 2131493274;

        public static final int notification_media_action = 2131493273;

        public static final int notification_template_lines_media = 2131493281;

        public static final int notification_action_tombstone = 2131493271;

        public static final int notification_template_custom_big = 2131493279;

        public static final int notification_template_part_time = 2131493285;

        public static final int notification_template_part_chronometer = 2131493284;

        public static final int notification_template_big_media_custom = 2131493276;

        public static final int notification_template_big_media_narrow = 2131493277;

        public static final int athene_click_loading_activity = 2131492960;

        public static final int notification_template_big_media = 2131493275;

        public static final int notification_template_icon_group = 2131493280;

        public static final int common_default_interstitial_layout = 2131492994;

        public static final int notification_template_media_custom = 2131493283;

        public static final int notification_template_media = 2131493282;

        public static final int notification_template_big_media_narrow_custom = 2131493278;
    }

    /**
     * Dimension ids copied from R.dimen. Each name must exist in the app's resources.
     */
    public static final class Dimen {
        public static final int dimen_dp32 = com.belsaren.quanodor.free.lenovo.R.dimen.dimen_dp32;
        public static final int uma_padding = com.belsaren.quanodor.free.lenovo.R.dimen.uma_padding;
    }

    /**
     * Drawable ids copied from R.drawable. Each name must exist in the app's resources.
     */
    public static final class Drawable {
        public static final int icon_g_empty = com.belsaren.quanodor.free.lenovo.R.drawable.icon_g_empty;
        public static final int icon_g_error = com.belsaren.quanodor.free.lenovo.R.drawable.icon_g_error;
        public static final int icon_g_no_net = com.belsaren.quanodor.free.lenovo.R.drawable.icon_g_no_net;
    }

    /**
     * Layout ids taken from R.layout, kept apart from the literal ids in Layout2.
     */
    public static final class Layout {
        public static final int activity_guide_display_list = com.belsaren.quanodor.free.lenovo.R.layout.activity_guide_display_list;
    }

    /**
     * String resource ids copied from R.string. A nested class named String here would shadow
     * java.lang.String inside Res2.
     */
    public static final class Str {
        public static final int community_no_data = com.belsaren.quanodor.free.lenovo.R.string.community_no_data;
        public static final int no_network = com.belsaren.quanodor.free.lenovo.R.string.no_network;
        public static final int store_load_failed = com.belsaren.quanodor.free.lenovo.R.string.store_load_failed;
    }
}
