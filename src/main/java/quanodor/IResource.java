package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class IResource {
    public static final class StringRes {
        public static final int cancel = R.string.cancel;
        public static final int common_accept = R.string.common_accept;
        public static final int common_decline = R.string.common_decline;
        public static final int common_no = R.string.common_no;
        public static final int common_yes = R.string.common_yes;
        public static final int geolocation_permissions_prompt_dont_share = R.string.geolocation_permissions_prompt_dont_share;
        public static final int geolocation_permissions_prompt_message = R.string.geolocation_permissions_prompt_message;
        public static final int geolocation_permissions_prompt_share = R.string.geolocation_permissions_prompt_share;
        public static final int ok = R.string.ok;
        public static final int resource_audio_capture = R.string.resource_audio_capture;
        public static final int resource_protected_media_id = R.string.resource_protected_media_id;
        public static final int resource_video_capture = R.string.resource_video_capture;
        public static final int ssl_dialog_error_message = R.string.ssl_dialog_error_message;
        public static final int ssl_dialog_error_title = R.string.ssl_dialog_error_title;
        public static final int uploads_disabled_toast = R.string.uploads_disabled_toast;
    }
    public static final class id {
        public static final int search_web_permission_cancel = R.id.search_web_permission_cancel;
        public static final int search_web_permission_confirm = R.id.search_web_permission_confirm;
        public static final int search_web_permission_desc = R.id.search_web_permission_desc;
        public static final int search_web_permission_layout = R.id.search_web_permission_layout;
        public static final int search_web_permission_title = R.id.search_web_permission_title;
    }
    public static final class layout {
        public static final int tersearch_dialog_web_permission = R.layout.tersearch_dialog_web_permission;
    }
    public static final class style {
        public static final int tersearch_dialog = R.style.tersearch_dialog;
    }
}
