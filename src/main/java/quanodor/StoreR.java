package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class StoreR {
    public static final class id {
        public static final int error_view = R.id.error_view;
        public static final int recycler_view = R.id.recycler_view;
        public static final int refresh_layout = R.id.refresh_layout;
    }
    public static final class layout {
        public static final int fragment_solid_store_topic = R.layout.fragment_solid_store_topic;
    }
}
