/*
 * Shows a login screen and returns a result code to its caller: 1001 once an account exists or a
 * login succeeds, 1002 otherwise. The caller opens it with start() and passes a source string,
 * which is forwarded to every EventReporter2 call. Tapping fb_login_layout builds a LoginFlow
 * whose callbacks (onProgress, setListener, onFailure) drive one shared loading dialog. Tapping
 * phone_login_layout opens PhoneRegisterActivity, and its result is fed into the same setListener
 * path. Activity and permission results must be forwarded to the current LoginFlow, and a
 * ConnectivityMonitor reports network changes while the activity lives.
 */
package defPackage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.belsaren.quanodor.free.lenovo.R;
import org.n.account.core.model.UserAccount;
import org.melberio.ui.view.PhoneRegisterActivity;

import quanodor.AccountDbHelper;
import quanodor.AndroidUtils;
import quanodor.AuthCodeException;
import quanodor.ClickThrottle;
import quanodor.ConnectivityMonitor;
import quanodor.DialogUtils;
import quanodor.FeatureGate;
import quanodor.LoadingDialog;
import quanodor.LoginCallback;
import quanodor.LoginFlow;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;

public class AccountLoginActivity extends AppCompatActivity implements View.OnClickListener, LoginCallback, ConnectivityMonitor.ConnectivityListener {
    private static final String EXTRA_KEY = StringDecryptor.decrypt("");
    /**
     * Current login flow; null until fb_login_layout is tapped, or when the factory threw.
     * Activity and permission results are forwarded to it whenever it is non-null.
     */
    private LoginFlow facebookLogin;
    private String source;
    /**
     * Registered in onCreate and onResume and unregistered in onStop; onDestroy detaches its
     * listener and drops it.
     */
    private ConnectivityMonitor accountHelper;
    /**
     * Created by the first showLoading and then reused; dismissLoading sets it to null, so the
     * next show builds a fresh dialog. onBackPressed reads it to decide whether to report.
     */
    private LoadingDialog loadingDialog;

    /**
     * Opens with zero enter and exit animations, matching the zero transition applied in finish();
     * the caller later receives 1001 or 1002 for requestCode.
     */
    public static void start(Activity activity, int requestCode, String source) {
        Intent intent = new Intent(activity, AccountLoginActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), source);
        activity.startActivityForResult(intent, requestCode,
                ActivityOptionsCompat.makeCustomAnimation(activity, 0, 0).toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_dialog_account_login_layout);
        // Lets the layout draw full-screen behind the system bars in immersive mode.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        initViews();
        // A stored account short-circuits with 1001. finish() only schedules the close, so the
        // steps below still run; otherwise 1002 stays the result until a login succeeds.
        if (AccountDbHelper.hasAccount(this)) {
            setResult(1001);
            finish();
        } else {
            setResult(1002);
        }
        Intent extra = getIntent();
        if (extra != null) {
            // source stays null when there is no intent or the extra is missing, and is passed
            // as-is to every report.
            source = extra.getStringExtra(StringDecryptor.decrypt(""));
        }
        accountHelper = new ConnectivityMonitor(getApplicationContext());
        accountHelper.setListener(this);
        accountHelper.register();
        EventReporter2.reportPair(StringDecryptor.decrypt(""), source);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (facebookLogin != null) {
            facebookLogin.onDestroy();
        }
        // Registers again when the screen returns to the foreground after onStop unregistered it.
        if (accountHelper != null) {
            accountHelper.register();
        }
    }

    private void initViews() {

        findViewById(R.id.fb_login_layout).setOnClickListener(this);
        findViewById(R.id.login_close_btn).setOnClickListener(this);

        View phoneRegisterLayout = findViewById(R.id.phone_login_layout);
        // GONE keeps no space and takes no taps, so the listener attached next only matters when
        // FeatureGate enables phone login.
        phoneRegisterLayout.setVisibility(FeatureGate.isPhoneLoginEnabled() ? View.VISIBLE : View.GONE);
        phoneRegisterLayout.setOnClickListener(this);
        setupAgreementText();
    }

    /**
     * Builds the agreement line with two grey, underlined, tappable links; each opens a browser
     * and reports which link was tapped.
     */
    private void setupAgreementText() {
        TextView agreementView = findViewById(R.id.user_agreement);
        String ugcText = getResources().getString(R.string.ugc_dialog_des_two);
        String privacyPolicyText = getResources().getString(R.string.privacy_policy);
        String totalText = String.format(getResources().getString(R.string.square_ugc_upload_pravicy_and_agreement), ugcText, privacyPolicyText);
        SpannableStringBuilder sp = new SpannableStringBuilder(totalText);
        try {
            // Each span covers the first occurrence of its substring; e.g. if the text were "Agree
            // to Terms and Privacy" and ugcText "Terms", start1 = 9 and end1 = 14. If a substring
            // is absent, indexOf gives -1, setSpan throws, and the catch leaves the text without
            // the remaining links.
            int start1 = totalText.indexOf(ugcText);
            int end1 = start1 + ugcText.length();
            sp.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Opaque grey in ARGB; the underline marks the span as a link.
                    ds.setColor(0xff999999);
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    AndroidUtils.openBrowser(AccountLoginActivity.this);
                    EventReporter2.reportTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), source);
                }
            }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start2 = totalText.indexOf(privacyPolicyText);
            int end2 = start2 + privacyPolicyText.length();
            sp.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xff999999);
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    AndroidUtils.openBrowserAlt(AccountLoginActivity.this);
                    EventReporter2.reportTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), source);
                }
            }, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ignore) {
        }
        agreementView.setText(sp);
        // Hides the highlight LinkMovementMethod paints behind a pressed link.
        agreementView.setHighlightColor(Color.TRANSPARENT);
        // Without a movement method, ClickableSpan.onClick is never invoked.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Each branch first asks ClickThrottle.allowClick(), so rapid repeated taps are dropped
        // before any flow starts or any event is reported.
        int id = v.getId();
        if (id == R.id.fb_login_layout) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            loginWithFacebook();
            EventReporter2.reportTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), source);
        } else if (id == R.id.login_close_btn) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            finish();
            EventReporter2.reportTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), source);
        } else if (id == R.id.phone_login_layout) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            Intent intent = new Intent(this, PhoneRegisterActivity.class);
            // 0x65 (101) is the request code onActivityResult checks to pick up the account stored
            // by phone registration.
            startActivityForResult(intent, 0x65);
            EventReporter2.reportTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), source);
        }
    }

    @Override
    public void onBackPressed() {
        // super closes the activity; the report is skipped while the loading dialog is showing.
        super.onBackPressed();
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            EventReporter2.reportTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), source);
        }
    }

    public void loginWithFacebook() {
        // Reset first so that a factory failure leaves null rather than a previous flow. On
        // AuthCodeException no callback is set and the tap ends here.
        facebookLogin = null;
        try {
            facebookLogin = LoginFlow.LoginFlowFactory.create(this, 3);
        } catch (AuthCodeException ignore) {
        }
        if (facebookLogin != null) {
            facebookLogin.setCallback(this);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress(int maxProgress) {
        // Any progress call shows the shared loading dialog, with the fb button's label as the
        // message.
        showLoading(this, getString(R.string.square_login_dialog_fb_btn));
    }

    @Override
    public void onStatus(int type) {

    }

    @Override
    public void setListener(UserAccount userAccount) {
        if (userAccount == null) {
            ToastUtils.showToastAsync(getApplicationContext(), getString(R.string.register_fail));
        } else {
            dismissLoading();
            AccountManager2.INSTANCE.clearAccount();
            UserRightInterestManager.refreshUserRightInterest();
            setResult(1001);
            finish();
        }
    }

    @Override
    public void onFailure(int errorCode, String reason) {
        // Same failure toast as a null account, but this path also dismisses the loading dialog.
        ToastUtils.showToastAsync(getApplicationContext(), getString(R.string.register_fail));
        dismissLoading();
    }

    public void dismissLoading() {
        DialogUtils.dismiss(loadingDialog);
        loadingDialog = null;
    }

    protected void showLoading(Activity context, String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage(msg);
        DialogUtils.show(loadingDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login flow sees every result first; the 0x65 check below runs independently of it.
        if (facebookLogin != null) {
            facebookLogin.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 0x65 && resultCode == RESULT_OK) {
            // Reads the account stored locally after phone registration and routes it through
            // setListener, where null gives the failure toast.
            UserAccount userAccount = AccountDbHelper.queryAccount(this);
            setListener(userAccount);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (facebookLogin != null) {
            // Permission results reach the login flow only through this forwarding.
            facebookLogin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removes the close animation on every finish() path, including the early one in onCreate.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (accountHelper != null) {
            // Stops network callbacks while the activity is not visible.
            accountHelper.unregister();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (facebookLogin != null) {
            facebookLogin.onResume();
        }
        if (accountHelper != null) {
            // The listener is cleared before the monitor is dropped, so this activity is no longer
            // the monitor's listener after destruction.
            accountHelper.setListener(null);
            accountHelper = null;
        }
    }

    @Override
    public void onNetworkConnected() {
        // Each reconnection reports an event with source; disconnects report nothing.
        EventReporter2.reportTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), source);
    }

    @Override
    public void onNetworkDisconnected() {
    }
}
