package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class StoreResources {
    public static final class ColorRes {
        public static final int common_normal_text_color = R.color.common_normal_text_color;
        public static final int white = R.color.white;
    }
    public static final class DrawableRes {
        public static final int common_arrows_down_big = R.drawable.common_arrows_down_big;
        public static final int ic_download_loading = R.drawable.ic_download_loading;
        public static final int store_ic_gold = R.drawable.store_ic_gold;
    }
    public static final class IdRes {
        public static final int apply = R.id.apply;
        public static final int large_progress_bar = R.id.large_progress_bar;
        public static final int loading_icon = R.id.loading_icon;
    }
    public static final class LayoutRes {
        public static final int store_large_button = R.layout.store_large_button;
    }
    public static final class StringRes {
        public static final int credit_score = R.string.credit_score;
        public static final int store_apply = R.string.store_apply;
        public static final int store_download_fail = R.string.store_download_fail;
        public static final int store_download_retry = R.string.store_download_retry;
        public static final int store_download_success = R.string.store_download_success;
        public static final int store_downloading = R.string.store_downloading;
    }
}
