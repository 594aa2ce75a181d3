package defPackage;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class LruCache2 {
    public static final class anim {
        public static final int activity_in = R.anim.activity_in;
        public static final int activity_out = R.anim.activity_out;
    }
    public static final class array {
        public static final int subscribe_privilege_content = R.array.subscribe_privilege_content;
        public static final int subscribe_privilege_icon = R.array.subscribe_privilege_icon;
    }
    public static final class drawable {
        public static final int rectangle_1aff2d67 = R.drawable.rectangle_1aff2d67;
        public static final int rectangle_gradient_01bfed_00ee69 = R.drawable.rectangle_gradient_01bfed_00ee69;
        public static final int watch_video_index1_selector = R.drawable.watch_video_index1_selector;
        public static final int watch_video_index2_selector = R.drawable.watch_video_index2_selector;
        public static final int watch_video_index3_selector = R.drawable.watch_video_index3_selector;
    }
    public static final class id {
        public static final int btn_close = R.id.btn_close;
        public static final int btn_ok = R.id.btn_ok;
        public static final int exceptionLayout = R.id.exceptionLayout;
        public static final int ivClose = R.id.ivClose;
        public static final int iv_index = R.id.iv_index;
        public static final int iv_status = R.id.iv_status;
        public static final int llBuy = R.id.llBuy;
        public static final int llFailed = R.id.llFailed;
        public static final int ll_congratulation_dialog = R.id.ll_congratulation_dialog;
        public static final int ll_pay_for = R.id.ll_pay_for;
        public static final int ll_subscribe_background = R.id.ll_subscribe_background;
        public static final int ll_watch_ad_video = R.id.ll_watch_ad_video;
        public static final int play_btn_1 = R.id.play_btn_1;
        public static final int play_btn_2 = R.id.play_btn_2;
        public static final int play_btn_3 = R.id.play_btn_3;
        public static final int rvPrice = R.id.rvPrice;
        public static final int rvPrivilege = R.id.rvPrivilege;
        public static final int tvRestore = R.id.tvRestore;
        public static final int tvSelectPrice = R.id.tvSelectPrice;
        public static final int tvSelectPriceFreeTrial = R.id.tvSelectPriceFreeTrial;
        public static final int tvSubscription = R.id.tvSubscription;
        public static final int tvTry = R.id.tvTry;
        public static final int tv_remaining_time = R.id.tv_remaining_time;
        public static final int tv_watch_video = R.id.tv_watch_video;
        public static final int tv_watch_video_2 = R.id.tv_watch_video_2;
    }
    public static final class layout {
        public static final int activity_reward_subscribe = R.layout.activity_reward_subscribe;
        public static final int activity_subscribe_test_b = R.layout.activity_subscribe_test_b;
    }
    public static final class string {
        public static final int app_gp_share_link = R.string.app_gp_share_link;
        public static final int expiration_time = R.string.expiration_time;
        public static final int hour_min = R.string.hour_min;
        public static final int lifelong_vip_start = R.string.lifelong_vip_start;
        public static final int no_network = R.string.no_network;
        public static final int no_subscribe_alert = R.string.no_subscribe_alert;
        public static final int remaining_to_reset_time = R.string.remaining_to_reset_time;
        public static final int server_error = R.string.server_error;
        public static final int store_load_failed = R.string.store_load_failed;
        public static final int store_tap_retry = R.string.store_tap_retry;
        public static final int subscribe = R.string.subscribe;
        public static final int successfully_subscribed = R.string.successfully_subscribed;
        public static final int user_cancel_subscribe = R.string.user_cancel_subscribe;
        public static final int watch_ad_video = R.string.watch_ad_video;
        public static final int watch_video_share_text = R.string.watch_video_share_text;
    }
}
