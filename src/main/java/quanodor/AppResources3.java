/*
 * Holds integer drawable resource identifiers as compile-time constants in a nested Drawables
 * class, so other code can refer to images by name. Of these, the push code here reads only
 * p_small_icon, as the default small notification icon; the class has no methods and no mutable
 * state.
 */
package quanodor;

public final class AppResources3 {
    /**
     * These are static final int constants, so javac copies their values into each class that
     * reads them; changing a value means recompiling every such reader.
     */
    public static final class Drawables {

        /**
         * The sign-in button images that follow vary by icon or text form, dark or light theme,
         * and focused, normal, normal background or disabled state; the name is the only thing
         * that tells the variants apart.
         */
        public static final int common_full_open_on_phone = 0x7f08011a;

        public static final int common_google_signin_btn_icon_dark = 0x7f08011b;

        public static final int common_google_signin_btn_icon_dark_focused = 0x7f08011c;

        public static final int common_google_signin_btn_icon_dark_normal = 0x7f08011d;

        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08011e;

        public static final int common_google_signin_btn_icon_disabled = 0x7f08011f;

        public static final int common_google_signin_btn_icon_light = 0x7f080120;

        public static final int common_google_signin_btn_icon_light_focused = 0x7f080121;

        public static final int common_google_signin_btn_icon_light_normal = 0x7f080122;

        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080123;

        public static final int common_google_signin_btn_text_dark = 0x7f080124;

        public static final int common_google_signin_btn_text_dark_focused = 0x7f080125;

        public static final int common_google_signin_btn_text_dark_normal = 0x7f080126;

        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080127;

        public static final int common_google_signin_btn_text_disabled = 0x7f080128;

        public static final int common_google_signin_btn_text_light = 0x7f080129;

        public static final int common_google_signin_btn_text_light_focused = 0x7f08012a;

        public static final int common_google_signin_btn_text_light_normal = 0x7f08012b;

        public static final int common_google_signin_btn_text_light_normal_background = 0x7f08012c;

        public static final int googleg_disabled_color_18 = 0x7f0801f8;

        public static final int googleg_standard_color_18 = 0x7f0801f9;

        public static final int ic_launcher = 0x7f080229;

        /**
         * Notification background images in normal, low and pressed variants, followed by icon,
         * template and tile backgrounds named for notification layouts.
         */
        public static final int notification_action_background = 0x7f080361;

        public static final int notification_bg = 0x7f080362;

        public static final int notification_bg_low = 0x7f080363;

        public static final int notification_bg_low_normal = 0x7f080364;

        public static final int notification_bg_low_pressed = 0x7f080365;

        public static final int notification_bg_normal = 0x7f080366;

        public static final int notification_bg_normal_pressed = 0x7f080367;

        public static final int notification_icon_background = 0x7f080368;

        public static final int notification_template_icon_bg = 0x7f080369;

        public static final int notification_template_icon_low_bg = 0x7f08036a;

        public static final int notification_tile_bg = 0x7f08036b;

        public static final int notify_panel_notification_icon_bg = 0x7f08036c;

        /**
         * NotificationSender.createDefaultConfig uses this as the small icon when no PushCallback
         * supplies a config. It reaches NotificationCompat.Builder.setSmallIcon, so it must name a
         * drawable that exists.
         */
        public static final int p_small_icon = 0x7f080372;
    }
}
