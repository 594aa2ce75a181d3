package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class AccountResourceIds {
    public static final class IdRes {
        public static final int region_name_tv = R.id.region_name_tv;
    }
    public static final class LayoutRes {
        public static final int item_normal_region = R.layout.item_normal_region;
    }
    public static final class StringRes {
        public static final int gender_female = R.string.gender_female;
        public static final int gender_male = R.string.gender_male;
        public static final int gender_secrecy = R.string.gender_secrecy;
    }
}
