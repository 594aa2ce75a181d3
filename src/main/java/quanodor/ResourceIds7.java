/*
 * Collects Android resource ids for layouts, animations, a style, views and strings used by a web
 * view component. Most are fixed integer literals, so they only work while the app's generated R
 * values match them. The two animation ids are read from the app's R class instead.
 */
package quanodor;

public final class ResourceIds7 {

    /**
     * These layout ids are consecutive literals; if the app's resources change, the regenerated
     * ids may no longer match them.
     */
    public final static class LayoutRes {
        public static final int tersearch_browser_progress_bar = 2131493424;
        public static final int tersearch_dialog_web_permission = 2131493425;
        public static final int tersearch_error_view = 2131493426;
        public static final int tersearch_video_loading_progress = 2131493427;
        public final static int tersearch_webview_component = 2131493428;
    }

    /**
     * Unlike the other groups, these take their values from the app's R class at compile time, so
     * they follow whatever ids the build assigns.
     */
    public final static class AnimRes {
        // 0x7f01003b/0x7f01003c can't be kept: aapt 1 always gives type 0x01 to attr
        public final static int tersearch_window_fade_in = com.belsaren.quanodor.free.lenovo.R.anim.tersearch_window_fade_in;
        public static final int tersearch_window_fade_out = com.belsaren.quanodor.free.lenovo.R.anim.tersearch_window_fade_out;
    }

    public static final class StyleRes {
        public final static int tersearch_dialog = 2131755611;
    }

    /**
     * View ids found inside the inflated layouts; the five search_web_permission ids are
     * consecutive and belong to one layout.
     */
    public static final class IdRes {
        public static final int error_retry_view = 2131296777;
        public static final int fly_star = 2131296835;
        public static final int progress_bar = 2131297506;
        public final static int progress_indicator = 2131297510;
        public final static int lite_webview = 2131297148;
        public static final int search_web_permission_cancel = 2131297681;
        public static final int search_web_permission_confirm = 2131297682;
        public static final int search_web_permission_desc = 2131297683;
        public static final int search_web_permission_layout = 2131297684;
        public static final int search_web_permission_title = 2131297685;
    }

    /**
     * String ids for dialogs, toasts and permission prompts; like the other literals, they must
     * match the app's generated R values.
     */
    public final static class StringRes {
        public static final int cancel = 2131689613;
        public static final int choose_upload_toast = 2131689623;
        public static final int common_accept = 2131689663;
        public static final int common_decline = 2131689664;
        public static final int common_no = 2131689684;
        public static final int common_yes = 2131689692;
        public static final int err_refresh = 2131689809;
        public static final int geolocation_permissions_prompt_dont_share = 2131689911;
        public static final int geolocation_permissions_prompt_message = 2131689912;
        public static final int geolocation_permissions_prompt_share = 2131689913;
        public static final int ok = 2131690138;
        public static final int resource_audio_capture = 2131690248;
        public static final int resource_protected_media_id = 2131690249;
        public static final int resource_video_capture = 2131690251;
        public static final int ssl_dialog_error_message = 2131690421;
        public static final int ssl_dialog_error_title = 2131690422;
        public static final int uploads_disabled_toast = 2131690533;

    }
}
