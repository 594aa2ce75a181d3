package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class SquareR {
    public static final class drawable {
        public static final int a_logo_app_placeholder_icon_cut_detail = R.drawable.a_logo_app_placeholder_icon_cut_detail;
    }
    public static final class id {
        public static final int banner_view = R.id.banner_view;
        public static final int cutdown_view = R.id.cutdown_view;
        public static final int join_num = R.id.join_num;
        public static final int mission_list_parent = R.id.mission_list_parent;
        public static final int mission_name = R.id.mission_name;
    }
    public static final class layout {
        public static final int square_bright_mission_item_view = R.layout.square_bright_mission_item_view;
        public static final int square_bright_mission_list_view = R.layout.square_bright_mission_list_view;
    }
    public static final class string {
        public static final int square_mission_join_people_num = R.string.square_mission_join_people_num;
    }
}
