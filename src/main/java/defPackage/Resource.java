package defPackage;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class Resource {
    public static final class StringRes {
        public static final int app_name = R.string.app_name;
        public static final int share = R.string.share;
    }
}
