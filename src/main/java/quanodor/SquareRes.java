package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class SquareRes {
    public static final class string {
        public static final int app_description = R.string.app_description;
        public static final int square_text = R.string.square_text;
    }
}
