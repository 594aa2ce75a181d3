/*
 * Runs a two-step phone sign-in: the user picks a dialing country and enters a number, a LoginFlow
 * sends a code, and the same screen then swaps to a code field that the flow verifies before the
 * activity finishes with RESULT_OK. The codeSent flag decides whether the continue button sends or
 * verifies, and whether back returns to the number step or leaves. Country data is parsed from a
 * JSON string resource at creation, preselecting the SIM's country. While the code step is shown,
 * a Handler counts the resend delay down once a second.
 */
package org.melberio.ui.view;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.n.account.core.model.CountryInfo;
import org.n.account.core.model.UserAccount;

import quanodor.AuthCodeException;
import quanodor.BaseProgressActivity;
import quanodor.DialogHelper;
import quanodor.LoginCallback;
import quanodor.LoginFlow;
import quanodor.StringDecryptor;
import quanodor.SystemServices;

public class PhoneRegisterActivity extends BaseProgressActivity implements View.OnClickListener {
    /**
     * Passed to LoginFlowFactory.create each time a flow is built for a send.
     */
    int maxLength = 8;

    TextView nationTv;

    EditText numberEdit;
    EditText codeEdit;
    Button continueButton;

    LoginFlow phoneVerifier;

    private List<CountryInfo> countries;
    private String simCountry;
    /**
     * When loadCountries runs to completion this is set, falling back to a default entry with dial
     * code 1 if no country matched the SIM.
     */
    private CountryInfo selectedCountry;
    private NationCodeDialog countryDialog;
    /**
     * Seconds left before a resend is allowed; 60 means no countdown is running, and sendCode
     * refuses to start a request while the value is below 60.
     */
    private int countdown = 60;


    View numberLayout;
    View numberCodeLayout;

    TextView titleTv;
    TextView codePhoneNumberTv;
    TextView resendLeftTv;

    boolean codeSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_login_phone);
        // The SIM country must be read before loadCountries, which compares each parsed country
        // code against it to choose the initial selection.
        simCountry = getSimCountry();
        try {
            loadCountries();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Views are bound after the country list is loaded because the nation label shows the
        // selected dial code.
        initViews3();
    }

    private void initViews3() {
        titleTv = findViewById(R.id.title_tv);

        nationTv = findViewById(R.id.login_tv_nation);
        nationTv.setOnClickListener(this);
        nationTv.setText(StringDecryptor.decrypt("") + selectedCountry.dialCode);

        codePhoneNumberTv = findViewById(R.id.code_phone_number);

        numberLayout = findViewById(R.id.number_layout);
        numberCodeLayout = findViewById(R.id.number_code_layout);

        continueButton = findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);
        numberEdit = findViewById(R.id.login_ed_number);
        codeEdit = findViewById(R.id.login_ed_code);
        findViewById(R.id.back_tv).setOnClickListener(this);

        findViewById(R.id.code_resend).setOnClickListener(this);
        resendLeftTv = findViewById(R.id.code_resend_left);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_tv_nation) {
            showCountryDialog();

        } else if (id == R.id.btn_continue) {
            // One button drives both steps: before a code is sent it requests one, afterwards it
            // submits the typed code, and an empty field only shows a toast.
            if (!codeSent) {
                sendCode();
            } else {
                String code = codeEdit.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    verifyCode(code);
                } else {
                    showToast(R.string.login_code_is_null);
                }
            }
        } else if (id == R.id.code_resend) {
            sendCode();
        } else if (id == R.id.back_tv) {
            if (codeSent) {
                showNumberInput();
            } else {
                finish();
            }
        }
    }

    private void sendCode() {
        String number = numberEdit.getText().toString();
        if (TextUtils.isEmpty(number)) {
            showToast(R.string.login_number_is_null);
            return;
        }
        if (!isPhoneValid(number)) {
            showToast(R.string.login_number_illegal);
            return;
        }
        // Blocks a resend while the countdown is still running; showNumberInput resets it to 60,
        // so going back allows an immediate new request.
        if (countdown < 60) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(""), number);
        final String nationCode = selectedCountry.dialCode + "";
        args.putString(StringDecryptor.decrypt(""), nationCode);
        try {
            // A fresh flow is built for each send. If creation throws AuthCodeException, the field
            // keeps whatever flow it held before; on a first attempt it stays null and nothing is
            // sent.
            phoneVerifier = LoginFlow.LoginFlowFactory.create(this, maxLength
            );
        } catch (AuthCodeException ignored) {

        }
        if (phoneVerifier != null) {

            phoneVerifier.onCreate(args, new LoginCallback() {

                @Override
                public void onCancel() {
                    dismissProgress();
                }

                @Override
                public void onProgress(int arg0) {
                    showProgress(getString(R.string.login_verifying_number));
                }

                @Override
                public void setListener(UserAccount arg0) {
                    dismissProgress();
                    showCodeInput();
                }

                @Override
                public void onStatus(int status) {

                }

                @Override
                public void onFailure(int errorCode, String message) {
                    dismissProgress();
                    // Codes 40022 and 20002 show the too-frequent message and 40023 the
                    // invalid-number message; any other code shows the network failure message.
                    if (errorCode == 40022 || errorCode == 20002) {
                        showToast(R.string.login_code_too_frequently);
                    } else if (errorCode == 40023) {
                        showToast(R.string.login_number_illegal);
                    } else {
                        showToast(R.string.login_network_failed);
                    }
                }
            });
        }
    }

    private void showCodeInput() {
        codeSent = true;
        numberLayout.setVisibility(View.GONE);
        numberCodeLayout.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.login_phone_code);
        String phoneNumber = numberEdit.getText().toString();
        codePhoneNumberTv.setText(StringDecryptor.decrypt("") + selectedCountry.dialCode + " " + phoneNumber);

        // Pending ticks are removed first so a resend cannot queue a second chain, which would
        // make the countdown drop by two each second.
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
        resendLeftTv.setText(StringDecryptor.decrypt(""));
        resendLeftTv.setVisibility(View.VISIBLE);
    }

    private void showNumberInput() {
        codeSent = false;
        numberLayout.setVisibility(View.VISIBLE);
        numberCodeLayout.setVisibility(View.GONE);
        titleTv.setText(R.string.login_phone_number_my);

        // Resetting to 60 and dropping pending ticks cancels the countdown, so a new send is
        // allowed at once.
        countdown = 60;
        countdownHandler.removeMessages(0);
    }

    private void verifyCode(String code) {
        // Codes shorter than six characters are rejected locally, without calling the flow.
        if (code.length() < 6) {
            showToast(R.string.login_code_illegal);
            return;
        }
        phoneVerifier.onNewIntent(code, new LoginCallback() {

            @Override
            public void onProgress(int arg0) {
                showProgress(getString(R.string.login_verifying_code));
            }

            @Override
            public void setListener(UserAccount arg0) {
                dismissProgress();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onStatus(int status) {

            }

            @Override
            public void onFailure(int errorCode, String message) {
                dismissProgress();
                // In this step 20002 shows the wrong-code message, whereas the send step shows the
                // too-frequent message for it.
                if (errorCode == 20002) {
                    showToast(R.string.login_code_illegal);
                } else {
                    showToast(R.string.login_network_failed);
                }
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Expects a JSON object whose array entries are themselves arrays of [country code, dial code,
     * name]. Non-array entries are skipped, and an entry missing those items throws JSONException
     * out of the method.
     */
    private void loadCountries() throws JSONException {

        Resources res = getResources();
        String nationCodeString = res.getString(R.string.nation_code);
        JSONObject nationCodes = new JSONObject(nationCodeString);
        if (nationCodes.has(StringDecryptor.decrypt("")) && !nationCodes.isNull(StringDecryptor.decrypt(""))) {
            JSONArray countryArr = nationCodes.optJSONArray(StringDecryptor.decrypt(""));
            if (countryArr != null) {
                countries = new ArrayList<CountryInfo>();
                for (int i = 0; i < countryArr.length(); i++) {
                    JSONArray countryArr2 = countryArr.optJSONArray(i);
                    if (countryArr2 != null) {
                        CountryInfo country = new CountryInfo();
                        country.code = countryArr2.getString(0);
                        country.dialCode = countryArr2.getInt(1);
                        country.name = countryArr2.getString(2);
                        countries.add(country);
                        // The comparison ignores case, and when several entries match the SIM code
                        // the last one parsed wins.
                        if (!TextUtils.isEmpty(simCountry)
                                && simCountry.equalsIgnoreCase(country.code)) {
                            selectedCountry = country;
                        }
                    }
                }
                // Sorting uses CountryInfo's natural ordering and runs after selection, so it does
                // not change which country is chosen.
                Collections.sort(countries);
            }
        }
        if (selectedCountry == null) {
            selectedCountry = new CountryInfo();
            selectedCountry.code = StringDecryptor.decrypt("");
            selectedCountry.dialCode = 1;
            selectedCountry.name = StringDecryptor.decrypt("");
        }

    }

    private String getSimCountry() {
        TelephonyManager tm = getSystemService(TelephonyManager.class);
        return tm.getSimCountryIso();
    }

    private void showCountryDialog() {
        // The dialog is created once and reused; its dismiss listener copies the chosen nation
        // back only when the dialog reports one.
        if (countryDialog == null) {
            countryDialog = new NationCodeDialog(this);
            countryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (countryDialog.getSelectedNation() != null) {
                        selectedCountry = countryDialog.getSelectedNation();
                        nationTv.setText(StringDecryptor.decrypt("") + selectedCountry.dialCode);
                    }
                }
            });
        }
        countryDialog.showNationCodes(countries, selectedCountry);
        DialogHelper.show(countryDialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog and clearing all pending messages keeps the Handler from touching
        // views after the activity is destroyed.
        DialogHelper.dismiss(countryDialog);
        countdownHandler.removeCallbacksAndMessages(null);
    }

    // Counts down the resend delay once per second
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick lowers the count by one. At zero it resets to 60 and hides the label;
            // otherwise it updates the label and schedules the next tick, so a full run takes 60
            // ticks.
            countdown--;
            if (countdown == 0) {
                countdown = 60;
                resendLeftTv.setVisibility(View.GONE);
            } else {
                resendLeftTv.setText(countdown + StringDecryptor.decrypt(""));
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    private void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    private boolean isPhoneValid(String phone) {
        // matches() requires the whole input to fit the platform's phone pattern, not just a part
        // of it.
        Pattern pattern = Patterns.PHONE;
        return pattern.matcher(phone).matches();
    }

    @Override
    public void onBackPressed() {
        // From the code step, back returns to number entry instead of leaving, mirroring the back
        // label's click.
        if (codeSent) {
            showNumberInput();
        } else {
            super.onBackPressed();
        }
    }

}
