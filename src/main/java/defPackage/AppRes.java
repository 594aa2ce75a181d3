package defPackage;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class AppRes {
    public static final class drawable {
        public static final int share_with_more_icon = R.drawable.share_with_more_icon;
    }
    public static final class id {
        public static final int share_app_icon_view = R.id.share_app_icon_view;
        public static final int share_app_name = R.id.share_app_name;
    }
    public static final class layout {
        public static final int square_share_item_view = R.layout.square_share_item_view;
    }
    public static final class string {
        public static final int store_more = R.string.store_more;
    }
}
