package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class SearchResources {
    public static final class id {
        public static final int error_retry_view = R.id.error_retry_view;
    }
    public static final class layout {
        public static final int tersearch_error_view = R.layout.tersearch_error_view;
    }
}
