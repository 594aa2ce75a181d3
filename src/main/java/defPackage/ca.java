package defPackage;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name (the account-login dialog's): each field is the value of R's field of the same name. */
public final class ca {
    public static final class e {
        public static final int fb_login_layout = R.id.fb_login_layout;
        public static final int login_close_btn = R.id.login_close_btn;
        public static final int phone_login_layout = R.id.phone_login_layout;
        public static final int user_agreement = R.id.user_agreement;
    }

    public static final class f {
        public static final int square_dialog_account_login_layout = R.layout.square_dialog_account_login_layout;
    }

    public static final class g {
        public static final int privacy_policy = R.string.privacy_policy;
        public static final int register_fail = R.string.register_fail;
        public static final int square_login_dialog_fb_btn = R.string.square_login_dialog_fb_btn;
        public static final int square_ugc_upload_pravicy_and_agreement = R.string.square_ugc_upload_pravicy_and_agreement;
        public static final int ugc_dialog_des_two = R.string.ugc_dialog_des_two;
    }
}
