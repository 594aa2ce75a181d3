/*
 * Holds layout resource ids as integer constants in a nested Layout class; one constant is
 * assigned in a static initializer instead of inline.
 */
package quanodor;

public final class EditorActivity {
    public static final class Layout {
        public static final int activity_endisable_service;
        public static final int hms_download_progress = 2131493106;
        public static final int upsdk_app_dl_progress_dialog = 2131493436;
        public static final int upsdk_ota_update_view = 2131493437;

        static {
            activity_endisable_service = 2131492898;
        }
    }
}
