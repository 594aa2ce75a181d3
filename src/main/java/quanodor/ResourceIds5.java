/*
 * Fixed integer resource identifiers, grouped by kind into the Style, Id and Layout2 nested
 * classes. As static final int constants, the Java compiler inlines them into any code that reads
 * them, so a caller keeps the value it was compiled with even if this file changes. Each value has
 * to match the id that the app's resource table gives the resource of that name; otherwise a
 * lookup reaches a different resource or none at all. Within each class the names are sorted
 * alphabetically and the values rise in the same order.
 */
package quanodor;

/**
 * Resource identifiers.
 */
public final class ResourceIds5 {

    /** Resource ID constants for styles. */
    public static final class Style {
        /**
         * Style ids go to APIs that expect a style resource id. A wrong value compiles without
         * error and fails, or styles wrongly, only at run time.
         */
        public static final int AccountCoreDialog = 2131755009;
        /**
         * The TextAppearance_Compat_Notification entries form one family, and the _Media variants
         * sit next to their base names.
         */
        public static final int TextAppearance_Compat_Notification = 2131755355;
        public static final int TextAppearance_Compat_Notification_Info = 2131755356;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755357;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755358;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755359;
        public static final int TextAppearance_Compat_Notification_Media = 2131755360;
        public static final int TextAppearance_Compat_Notification_Time = 2131755361;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755362;
        public static final int TextAppearance_Compat_Notification_Title = 2131755363;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755364;
        public static final int Widget_Compat_NotificationActionContainer = 2131755539;
        public static final int Widget_Compat_NotificationActionText = 2131755540;
        public static final int Widget_Support_CoordinatorLayout = 2131755587;
    }

    /** Resource ID constants for IDs. */
    public static final class Id {
        /**
         * View and tag ids. A value that no inflated view carries makes findViewById return null
         * instead of failing at compile time.
         */
        public static final int action0 = 2131296365;
        public static final int action_container = 2131296375;
        public static final int action_divider = 2131296377;
        public static final int action_image = 2131296378;
        public static final int action_text = 2131296385;
        public static final int actions = 2131296386;
        public static final int async = 2131296459;
        public static final int blocking = 2131296502;
        public static final int bottom = 2131296506;
        public static final int cancel_action = 2131296556;
        public static final int chronometer = 2131296594;
        public static final int content = 2131296649;
        public static final int end = 2131296763;
        public static final int end_padder = 2131296764;
        public static final int forever = 2131296838;
        /**
         * Glide's view targets use this id as the key for the tag where they keep a view's
         * request.
         */
        public static final int glide_custom_view_target_tag = 2131296867;
        public static final int icon = 2131296911;
        public static final int icon_group = 2131296917;
        public static final int info = 2131296976;
        public static final int italic = 2131296985;
        public static final int left = 2131297120;
        public static final int line1 = 2131297137;
        public static final int line3 = 2131297138;
        public static final int media_actions = 2131297304;
        public static final int none = 2131297376;
        public static final int normal = 2131297377;
        public static final int notification_background = 2131297384;
        public static final int notification_main_column = 2131297385;
        public static final int notification_main_column_container = 2131297386;
        public static final int right = 2131297568;
        public static final int right_icon = 2131297571;
        public static final int right_side = 2131297573;
        public static final int start = 2131297795;
        public static final int status_bar_latest_event_content = 2131297797;
        public static final int tag_transition_group = 2131297871;
        public static final int text = 2131297876;
        public static final int text2 = 2131297877;
        public static final int time = 2131297896;
        public static final int title = 2131297902;
        public static final int top = 2131297932;
    }

    /** Resource ID constants for layouts. */
    public static final class Layout2 {
        /**
         * Layout ids for inflation. cd_loading_progress is the only entry not named for a
         * notification template.
         */
        public static final int cd_loading_progress = 2131492987;
        public static final int notification_action = 2131493270;
        public static final int notification_action_tombstone = 2131493271;
        public static final int notification_media_action = 2131493273;
        public static final int notification_media_cancel_action = 2131493274;
        public static final int notification_template_big_media = 2131493275;
        public static final int notification_template_big_media_custom = 2131493276;
        public static final int notification_template_big_media_narrow = 2131493277;
        public static final int notification_template_big_media_narrow_custom = 2131493278;
        public static final int notification_template_custom_big = 2131493279;
        public static final int notification_template_icon_group = 2131493280;
        public static final int notification_template_lines_media = 2131493281;
        public static final int notification_template_media = 2131493282;
        public static final int notification_template_media_custom = 2131493283;
        public static final int notification_template_part_chronometer = 2131493284;
        public static final int notification_template_part_time = 2131493285;
    }
}
