/*
 * Holds int identifiers grouped in the nested dimen class, which callers read as static constants.
 */
package quanodor;

public final class ResourceIds2 {

    public static final class dimen {
        /**
         * These two are assigned in the static block rather than inline, so they are not
         * compile-time constants: readers load them at run time after class initialization, while
         * the inline-initialized fields below are copied into calling code by the Java compiler.
         */
        public static final int browser_actions_context_menu_max_width;
        public static final int browser_actions_context_menu_min_padding;
        public static final int compat_button_inset_horizontal_material=0x7f070070;
        public static final int compat_button_inset_vertical_material=0x7f070071;
        public static final int compat_button_padding_horizontal_material=0x7f070072;
        public static final int compat_button_padding_vertical_material=0x7f070073;
        public static final int compat_control_corner_material=0x7f070074;
        public static final int compat_notification_large_icon_max_height=0x7f070075;
        public static final int compat_notification_large_icon_max_width=0x7f070076;
        public static final int notification_action_icon_size=0x7f07014d;
        public static final int notification_action_text_size=0x7f07014e;
        public static final int notification_big_circle_margin=0x7f07014f;
        public static final int notification_content_margin_start=0x7f070150;
        public static final int notification_large_icon_height=0x7f070151;
        public static final int notification_large_icon_width=0x7f070152;
        public static final int notification_main_column_padding_top=0x7f070153;
        public static final int notification_media_narrow_margin=0x7f070154;
        public static final int notification_right_icon_size=0x7f070155;
        public static final int notification_right_side_padding_top=0x7f070156;
        public static final int notification_small_icon_background_padding=0x7f070157;
        public static final int notification_small_icon_size_as_large=0x7f070158;
        public static final int notification_subtext_size=0x7f070159;
        public static final int notification_top_pad=0x7f07015a;
        public static final int notification_top_pad_large_text=0x7f07015b;

        static {
            // Runs once when dimen is initialized; each blank final field must be assigned exactly
            // once here.
            browser_actions_context_menu_max_width=0x7f070056;
            browser_actions_context_menu_min_padding=0x7f070057;
        }
    }
}
