/*
 * Runs email sign-up as a small state machine held in step: 0 collects email and password and
 * registers, 1 takes the emailed code and verifies it, and 2 logs in with the same email and
 * password fields. The continue button and back handling dispatch on step, and the show* methods
 * change both step and the visible layout. Registration and login each create a LoginFlow for
 * loginType 7 and hear back through a LoginCallback, which drives the progress dialog, the toasts
 * and the move to the next step. Code verification reuses the flow kept from registration, and
 * each success path ends with RESULT_OK.
 */
package org.melberio.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsaren.quanodor.free.lenovo.R;
import org.n.account.core.model.UserAccount;

import quanodor.AccountLoginPresenter;
import quanodor.AuthCodeException;
import quanodor.BaseProgressActivity;
import quanodor.LoginCallback;
import quanodor.LoginFlow;
import quanodor.StringDecryptor;

public class EmailRegisterActivity extends BaseProgressActivity implements View.OnClickListener {

    TextView titleTv, loginAlreadyTv, loginTipsTv;
    /**
     * Holds the flow from the last registration or login attempt; verifyCode relies on the one
     * kept from registration.
     */
    LoginFlow authService;
    /**
     * Type passed to LoginFlow.LoginFlowFactory for both registration and login.
     */
    int loginType = 7;
    View emailLayout, codeLayout;
    EditText emailEdt, passwordEdt, codeEdt;
    Button continueBtn;
    TextView codeEmailTv;
    /**
     * Current stage of the form; it starts at 0, the registration stage.
     */
    int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login_email);
        initViews2();
    }

    /**
     * Finds the views and registers this activity as click listener for continue, back and the
     * already-registered link. onCreate calls it right after setContentView, so the views exist.
     */
    private void initViews2() {
        titleTv = findViewById(R.id.title_tv);
        emailLayout = findViewById(R.id.email_layout);
        codeLayout = findViewById(R.id.email_code_layout);
        continueBtn = findViewById(R.id.btn_continue);
        continueBtn.setOnClickListener(this);
        emailEdt = findViewById(R.id.login_ed_email);
        passwordEdt = findViewById(R.id.login_ed_password);
        codeEdt = findViewById(R.id.login_ed_code);
        codeEmailTv = findViewById(R.id.code_email);
        findViewById(R.id.back_tv).setOnClickListener(this);
        loginAlreadyTv = findViewById(R.id.login_already);
        loginAlreadyTv.setOnClickListener(this);
        loginTipsTv = findViewById(R.id.login_with_email_tips);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Continue acts per stage. In stage 1 an empty code is reported here, before verifyCode
        // checks its length.
        if (id == R.id.btn_continue) {
            if (step == 0) {
                registerWithEmail();
            } else if (step == 1) {
                String code = codeEdt.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    verifyCode(code);
                } else {
                    showToast(R.string.login_code_is_null);
                }
            } else if (step == 2) {
                loginWithEmail();
            }
        } else if (id == R.id.back_tv) {
            // Back from the code stage returns to the email stage instead of closing, the same as
            // onBackPressed.
            if (step == 1) {
                showEmailStep();
            } else {
                finish();
            }
        } else if (id == R.id.login_already) {
            showPasswordLoginStep();
        }
    }

    /**
     * Validates locally before any flow is created: both fields must be non-empty, the email must
     * match Patterns.EMAIL_ADDRESS and the password must have at least 6 characters. For example,
     * "abc12" fails with the password message and the flow is never contacted.
     */
    private void registerWithEmail() {
        String email = emailEdt.getText().toString();
        String password = passwordEdt.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            showToast(R.string.login_e_p_is_null);
        } else {
            if (!isValidEmail(email)) {
                showToast(R.string.login_email_illegal);
                return;
            }
            if (password.length() < 6) {
                showToast(R.string.login_password_illegal);
                return;
            }
            Bundle b = new Bundle();
            b.putString(StringDecryptor.decrypt(""), email);
            b.putString(StringDecryptor.decrypt(""), password);
            try {
                // If the factory throws, the exception is dropped and authService keeps its
                // previous value. On the first attempt that value is null, so nothing is sent.
                authService = LoginFlow.LoginFlowFactory.create(this, loginType);
            } catch (AuthCodeException e) {
            }
            if (authService != null) {
                authService.onCreate(b, new LoginCallback() {
                    @Override
                    public void onCancel() {
                        dismissProgress();
                    }

                    @Override
                    public void onProgress(int totalTime) {
                        showProgress(getString(R.string.login_sending_email));
                    }

                    @Override
                    public void setListener(UserAccount userAccount) {
                        dismissProgress();
                        showCodeStep();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgress();
                        // Code 40004 shows the already-registered message; any other failure code
                        // shows the network failure message.
                        if (code == 40004) {
                            showToast(R.string.login_with_email_already);
                        } else {
                            showToast(R.string.login_network_failed);
                        }
                    }

                    @Override
                    public void onStatus(int code) {
                    }
                });
            }

        }
    }

    /**
     * Switches to stage 1: hides the email fields and the already-registered link, and shows the
     * address the code went to, read from the field at this moment.
     */
    private void showCodeStep() {
        step = 1;
        emailLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.VISIBLE);
        loginAlreadyTv.setVisibility(View.GONE);
        titleTv.setText(R.string.login_phone_code);
        String email = emailEdt.getText().toString();
        codeEmailTv.setText(getString(R.string.login_with_email_check_tips, email));
    }

    /**
     * Stage 2 keeps the email and password fields visible and only changes the title and hides the
     * link and tips, so the same inputs are reused for login. It is reached only from stage 0,
     * since the link is hidden in stage 1.
     */
    private void showPasswordLoginStep() {
        step = 2;
        titleTv.setText(R.string.login_by_email);
        loginAlreadyTv.setVisibility(View.GONE);
        loginTipsTv.setVisibility(View.INVISIBLE);
    }

    private void showEmailStep() {
        step = 0;
        emailLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.GONE);
        loginAlreadyTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.sign_up_with_email);
    }

    /**
     * Rejects codes shorter than 6 characters locally, then sends the code through the flow kept
     * from registration. Stage 1 is entered only from registration's success callback, so
     * authService is set when this runs.
     */
    private void verifyCode(String code) {
        if (code.length() < 6) {
            showToast(R.string.login_code_illegal);
            return;
        }
        authService.onNewIntent(code, new LoginCallback() {
            @Override
            public void onProgress(int totalTime) {
                showProgress(getString(R.string.login_verifying_code));
            }

            @Override
            public void setListener(UserAccount userAccount) {
                dismissProgress();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgress();
                // Code 20002 shows the invalid-code message; other codes show the network failure
                // message.
                if (code == 20002) {
                    showToast(R.string.login_code_illegal);
                } else {
                    showToast(R.string.login_network_failed);
                }
            }

            @Override
            public void onStatus(int code) {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Empty fields make this return silently, with no toast, unlike registration.
     */
    private void loginWithEmail() {
        String email = emailEdt.getText().toString();
        String password = passwordEdt.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            return;
        }
        Bundle b = new Bundle();
        b.putString(StringDecryptor.decrypt(""), email);
        b.putString(StringDecryptor.decrypt(""), password);
        try {
            authService = LoginFlow.LoginFlowFactory.create(this, loginType);
        } catch (AuthCodeException e) {
        }
        if (authService != null) {
            // The flow is cast to AccountLoginPresenter, so this path relies on the factory
            // returning that type for loginType 7.
            AccountLoginPresenter login2 = (AccountLoginPresenter) authService;
            login2.bindAccount(b, new LoginCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onProgress(int totalTime) {
                    showProgress(getString(R.string.login_logging_in));
                }

                @Override
                public void setListener(UserAccount userAccount) {
                    dismissProgress();
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    dismissProgress();
                    // These three codes all map to the incorrect email or password message; any
                    // other code is reported as a network failure.
                    if (code == 40001
                            || code == 40020
                            || code == 20005) {
                        showToast(R.string.login_e_p_is_incorrect);
                    } else {
                        showToast(R.string.login_network_failed);
                    }
                }

                @Override
                public void onStatus(int code) {
                }
            });
        }
    }

    /**
     * Matches the whole string against Android's built-in email pattern, so leading or trailing
     * spaces make the address invalid.
     */
    private boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (step == 1) {
            showEmailStep();
        } else {
            super.onBackPressed();
        }
    }

    private void showToast(int tipsId) {
        Toast.makeText(this, tipsId, Toast.LENGTH_SHORT).show();
    }

}
