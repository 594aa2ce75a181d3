package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class SquareResources {
    public static final class string {
        public static final int deleting = R.string.deleting;
        public static final int square_user_delete_ret_tip_failed = R.string.square_user_delete_ret_tip_failed;
        public static final int square_user_delete_ret_tip_succeed = R.string.square_user_delete_ret_tip_succeed;
    }
}
