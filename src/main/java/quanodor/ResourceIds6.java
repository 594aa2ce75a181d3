/*
 * Fixed integer constants for string, layout, array, color and view ids, plus styleable attribute
 * arrays, grouped in nested classes by resource kind. The values are plain literals, so they refer
 * to the intended resources only while they equal the ids the resource build assigned; nothing
 * here checks that. In Styleable, each int[] of attribute ids comes with index constants naming
 * positions in it, the shape TypedArray lookups use after obtainStyledAttributes.
 */
package quanodor;

public final class ResourceIds6 {

    /**
     * String resource ids, listed in no particular order; callers pass them to getString or
     * similar lookups.
     */
    public static final class StringRes {
        public static final int invite_friend_no_app = 2131689973;
        public static final int invite_sms_send = 2131689974;
        public static final int invite_sms_title = 2131689975;
        public static final int status_bar_notification_info_overflow = 2131690424;

        public static final int sms_no_select_contact = 2131690344;
        public static final int share_with = 2131690323;
        public static final int share = 2131690317;
    }


    /**
     * Each index constant selects one position in the array of the same prefix. For example,
     * WaveSideBar_sidebar_text_size = 5 reads TypedArray index 5, which belongs to the sixth
     * attribute id, 2130969349.
     */
    public static final class Styleable {
        public static final int WaveSideBar_sidebar_lazy_respond = 0x0;
        public static final int WaveSideBar_sidebar_max_offset = 0x1;
        public static final int WaveSideBar_sidebar_position = 0x2;
        public static final int WaveSideBar_sidebar_text_alignment = 0x3;
        public static final int WaveSideBar_sidebar_text_color = 0x4;
        public static final int WaveSideBar_sidebar_text_size = 0x5;
        /**
         * The attribute ids are in ascending order, matching the index constants 0 to 5 above.
         * Inserting an id anywhere but the end means renumbering every index constant after it.
         */
        public static final int[] WaveSideBar = {
                2130969344, 2130969345, 2130969346,
                2130969347, 2130969348, 2130969349
        };

        public static final int SmsSelectBgStyle_sms_main_color = 0x0;
        /**
         * A single-attribute array, so its only index constant is 0.
         */
        public static final int[] SmsSelectBgStyle = {2130969360};


        /**
         * This array's index constants are declared just below it; declaration order makes no
         * difference here because the constants are compile-time literals.
         */
        public static final int[] FontFamily = {
                2130968891,
                2130968892,
                2130968893,
                2130968894,
                2130968895,
                2130968896
        };

        /**
         * The offsets 0 to 5 line up with the six ids in FontFamily, so
         * FontFamily_fontProviderQuery = 5 reads 2130968896.
         */
        public static final int FontFamily_fontProviderAuthority = 0x0;
        public static final int FontFamily_fontProviderCerts = 0x1;
        public static final int FontFamily_fontProviderFetchStrategy = 0x2;
        public static final int FontFamily_fontProviderFetchTimeout = 0x3;
        public static final int FontFamily_fontProviderPackage = 0x4;
        public static final int FontFamily_fontProviderQuery = 0x5;
        /**
         * <p>This symbol is the offset where the {@link android.R.styleable#FontFamilyFont_font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_font = 0;
        /**
         * <p>This symbol is the offset where the
         * {@link android.R.styleable#FontFamilyFont_fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        /**
         * <p>This symbol is the offset where the
         * {@link android.R.styleable#FontFamilyFont_fontVariationSettings}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        /**
         * <p>This symbol is the offset where the
         * {@link android.R.styleable#FontFamilyFont_fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_fontWeight = 1;
        /**
         * <p>This symbol is the offset where the
         * {@link android.R.styleable#FontFamilyFont_ttcIndex}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_ttcIndex = 3;
        /**
         * Attributes that can be used with a FontFamilyFont.
         *
         * @attr ref android.R.styleable#FontFamilyFont_font
         * @attr ref android.R.styleable#FontFamilyFont_fontStyle
         * @attr ref android.R.styleable#FontFamilyFont_fontWeight
         * @attr ref android.R.styleable#FontFamilyFont_ttcIndex
         * @attr ref android.R.styleable#FontFamilyFont_fontVariationSettings
         */
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f,
                0x0101056f, 0x01010570, 2130968889,
                2130968897,
                2130968898,
                2130968899,
                2130969569
        };

        /**
         * These offsets point past the five framework attribute ids at the front of
         * FontFamilyFont. FontFamilyFont_ttcIndex = 9 reads the last entry, 2130969569, while
         * FontFamilyFont_android_ttcIndex = 3 reads the framework id at index 3, so both attribute
         * sets come out of one TypedArray.
         */
        public static final int FontFamilyFont_font = 0x5;
        public static final int FontFamilyFont_fontStyle = 0x6;
        public static final int FontFamilyFont_fontVariationSettings = 0x7;
        public static final int FontFamilyFont_fontWeight = 0x8;
        public static final int FontFamilyFont_ttcIndex = 0x9;
    }

    /**
     * Layout resource ids for inflating screens, list items and notification templates.
     */
    public static final class LayoutRes {
        public static final int aty_sms_select_contact = 2131492975;

        public static final int layout_sms_contact_item = 2131493235;
        public static final int layout_sms_pinyin_item = 2131493236;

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

        public static final int aty_fb_share = 2131492966;
    }

    /**
     * The one array resource id; callers read it through a Resources array getter.
     */
    public static final class ArrayRes {
        public static final int all_char_index_array = 2130903041;
    }

    /**
     * Color resource ids; most are literal constants, and two are assigned in the static block
     * below.
     */
    public static final class ColorRes {
        public static final int fb_share_page = 2131099893;
        public static final int ripple_material_light = 2131100010;
        public static final int secondary_text_default_material_light = 2131100012;
        public static final int notification_action_color_filter = 2131099981;
        public static final int notification_icon_bg_color = 2131099982;
        public static final int notification_material_background_media_default_color = 2131099983;
        public static final int primary_text_default_material_dark = 2131100000;
        public static final int secondary_text_default_material_dark = 2131100011;
        public static final int white = 2131100125;

        /**
         * These are blank finals assigned in a static block, so they are not compile-time
         * constants. Other classes read them at run time instead of inlining them, and they cannot
         * be used as switch case labels.
         */
        public static final int invite_float_line_item;
        public static final int sms_bg_color;

        static {
            invite_float_line_item = 2131099920;
            sms_bg_color = 2131100028;
        }
    }

    /**
     * View ids for findViewById. The first group are literal constants, and the SMS-related ones
     * further down are blank finals filled in by the static block.
     */
    public static final class IdRes {
        public static final int chronometer = 2131296594;
        public static final int action_container = 2131296375;
        public static final int media_actions = 2131297304;
        public static final int cancel_action = 2131296556;
        public static final int end_padder = 2131296764;
        public static final int action_divider = 2131296377;
        public static final int blocking = 2131296502;
        public static final int action_image = 2131296378;
        public static final int time = 2131297896;
        public static final int status_bar_latest_event_content = 2131297797;
        public static final int action_text = 2131296385;
        public static final int async = 2131296459;
        public static final int forever = 2131296838;
        public static final int icon_group = 2131296917;
        public static final int info = 2131296976;
        public static final int italic = 2131296985;
        public static final int line3 = 2131297138;
        public static final int right_side = 2131297573;
        public static final int line1 = 2131297137;
        public static final int text2 = 2131297877;
        public static final int right_icon = 2131297571;
        public static final int action0 = 2131296365;
        public static final int text = 2131297876;
        public static final int center = 2131296578;
        public static final int actions = 2131296386;
        public static final int right = 2131297568;
        public static final int title = 2131297902;
        public static final int icon = 2131296911;
        public static final int notification_main_column = 2131297385;
        public static final int normal = 2131297377;
        public static final int left = 2131297120;
        public static final int notification_main_column_container = 2131297386;
        public static final int notification_background = 2131297384;
        public static final int rl_title = 2131297602;
        /**
         * Like the other blank finals below, this must be assigned exactly once in the static
         * block, or the class will not compile.
         */
        public static final int btn_send;


        public static final int tv_sms_number;
        public static final int rl_sms_root;
        public static final int cb_sms_select ;

        public static final int img_sms_header;
        public static final int recycle_view_sms;
        public static final int tv_pinyin;
        public static final int side_bar;
        public static final int img_back;

        public static final int tv_sms_name ;

        public static final int ll_btn_send;

        static {
            tv_sms_name = 2131298077;
            rl_sms_root = 2131297601;
            cb_sms_select = 2131296577;
            img_sms_header = 2131296970;
            btn_send = 2131296531;
            recycle_view_sms = 2131297533;
            tv_pinyin = 2131298045;
            side_bar = 2131297735;
            tv_sms_number = 2131298078;
            img_back = 2131296949;
            ll_btn_send = 2131297166;
        }

        /**
         * Declared after the static block but initialized with a literal, so its position makes no
         * difference.
         */
        public static final int platform_tv = 2131297447;
    }
}
