/*
 * Collects a resource report through six text inputs and sends it as a mail-style intent. Each
 * input's watcher copies its text into a field and re-runs updateSubmitState, so the submit button
 * is clickable only while all six fields are non-empty. onCreate binds views before readExtras,
 * because readExtras prefills the resource name and id inputs and those writes flow back through
 * the watchers. A successful submit builds a labelled body from the fields, starts the intent and
 * closes the activity.
 */
package defPackage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.BaseActivity;
import quanodor.StringDecryptor;
import quanodor.AdLoaderHolder;

public class ReportActivity extends BaseActivity {

    /**
     * Public extra keys that callers can use to prefill the resource name and resource id.
     */
    public static final String EXTRA_APP_NAME = StringDecryptor.decrypt("");
    public static final String EXTRA_APP_ID = StringDecryptor.decrypt("");

    private TextView submitButton;

    /**
     * Every text field starts null and is filled only by the watchers or readExtras;
     * TextUtils.isEmpty treats null and "" alike.
     */
    private String reportType, resourceName, resourceId;
    private String userName, contactInfo;
    private String owner, description;

    /**
     * Kept as fields so readExtras can prefill them after bindViews.
     */
    private EditText resourceNameInput, resourceIdInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // Must follow bindViews, since it writes into the inputs bound there.
        readExtras();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the report type and resource id once per start. The id is whatever readExtras and
        // the watchers left, or null when there was no intent.
        AdLoaderHolder.getSettings().logEventWithIndex(
                StringDecryptor.decrypt(""), reportType, "", resourceId, 0, "", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_res_report;
    }

    private void bindViews() {
        TextView titleTxt = findViewById(R.id.titlebar_text);

        EditText userNameInput = findViewById(R.id.et_user_name);
        EditText contactInfoInput = findViewById(R.id.et_contact_info);
        EditText ownerInput = findViewById(R.id.et_owner);
        EditText descInput = findViewById(R.id.et_description);

        // The back arrow closes the screen through onFinished.
        findViewById(R.id.titlebar_left).setOnClickListener(v -> onBackClick(v));
        submitButton = findViewById(R.id.tv_submit);

        resourceNameInput = findViewById(R.id.et_resource_name);
        resourceIdInput = findViewById(R.id.et_resource_id);

        titleTxt.setText(R.string.ugc_resource_report_entry);
        // Submit starts disabled because no field is filled yet.
        disableSubmit();
        submitButton.setOnClickListener(v -> onSubmitClick(v));

        userNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each watcher acts only after the text has changed; the other two callbacks are
                // empty.
                userName = editable.toString();
                updateSubmitState();
            }
        });
        contactInfoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                contactInfo = editable.toString();
                updateSubmitState();
            }
        });
        ownerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                owner = editable.toString();
                updateSubmitState();
            }
        });
        descInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                description = editable.toString();
                updateSubmitState();
            }
        });
        resourceNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                resourceName = editable.toString();
                updateSubmitState();
            }
        });
        resourceIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                resourceId = editable.toString();
                updateSubmitState();
            }
        });
    }

    private void onBackClick(View view) {
        onFinished();
    }

    /**
     * Package-private close helper, used by the back button.
     */
    void onFinished() {
        finish();
    }

    private void onSubmitClick(View view) {
        isReady();
    }

    /**
     * Runs on submit. validateForm returns true when something is missing, and in that case this
     * method stops after its toast. Otherwise it builds and starts the intent and then finishes.
     */
    void isReady() {
        if (validateForm()) {
            return;
        }
        try {
            // Body example: the report text, a blank line, then six lines of the form label,
            // space, value, each ending in "\n".
            String reportEntry = getString(R.string.ugc_email_report_content);

            String reportUserName = getString(R.string.ugc_resource_report_username_label) + " " + userName;
            String reportContactInfo = getString(R.string.ugc_resource_report_contact_info_label) + " " + contactInfo;

            String reportResourceName = getString(R.string.ugc_resource_report_resource_name_label) + " " + resourceName;
            String reportResourceId = getString(R.string.ugc_resource_report_resource_id_label) + " " + resourceId;

            String reportOwner = getString(R.string.ugc_resource_report_owner_label) + " " + owner;
            String reportDescription = getString(R.string.ugc_resource_report_description_label) + " " + description;

            // The action, the data URI prefix and the extra keys come from StringDecryptor; the
            // ugc_email_address resource is appended to that prefix.
            Intent data = new Intent(StringDecryptor.decrypt(""));
            data.setData(Uri.parse(StringDecryptor.decrypt("") + getString(R.string.ugc_email_address)));
            data.putExtra(StringDecryptor.decrypt(""), getString(R.string.ugc_email_report_title));
            String body = reportEntry + "\n\n";
            body += reportUserName + "\n";
            body += reportContactInfo + "\n";
            body += reportResourceName + "\n";
            body += reportResourceId + "\n";
            body += reportOwner + "\n";
            body += reportDescription + "\n";
            data.putExtra(StringDecryptor.decrypt(""), body);
            startActivity(data);
            // Finishes only after startActivity returns normally. Any exception is swallowed, and
            // the form stays open.
            finish();
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the report type and prefill values from the intent, and an empty resource name falls
     * back to the app name. The setText calls fire the watchers, which copy the input text back
     * into resourceName and resourceId.
     */
    private void readExtras() {
        if (getIntent() != null) {
            reportType = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            resourceName = getIntent().getStringExtra(EXTRA_APP_NAME);
            resourceId = getIntent().getStringExtra(EXTRA_APP_ID);

            if (TextUtils.isEmpty(resourceName)) {
                resourceName = getResources().getString(R.string.app_name);
            }
            resourceNameInput.setText(resourceName);
            resourceIdInput.setText(resourceId);
        }
    }

    /**
     * Called after every text change; it switches both the background and the clickability.
     */
    private void updateSubmitState() {
        if (isFormComplete()) {
            enableSubmit();
        } else {
            disableSubmit();
        }
    }

    private void disableSubmit() {
        submitButton.setBackgroundResource(R.drawable.shape_report_submit_btn_disable_bg);
        submitButton.setClickable(false);
    }

    private void enableSubmit() {
        submitButton.setBackgroundResource(R.drawable.common_button_bg_6dp);
        submitButton.setClickable(true);
    }

    /**
     * All six fields must be non-empty for the button to become clickable.
     */
    private boolean isFormComplete() {
        return !TextUtils.isEmpty(userName)
                && !TextUtils.isEmpty(contactInfo)
                && !TextUtils.isEmpty(resourceName)
                && !TextUtils.isEmpty(resourceId)
                && !TextUtils.isEmpty(owner)
                && !TextUtils.isEmpty(description);
    }

    /**
     * Returns true, after showing the hint toast for the first empty field in this order: user
     * name, contact info, owner, description. Resource name and id are not checked here, because
     * isFormComplete already requires them before the button can be clicked.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(userName)) {
            showToast(R.string.ugc_resource_report_username_hint);
            return true;
        }
        if (TextUtils.isEmpty(contactInfo)) {
            showToast(R.string.ugc_resource_report_contact_info_hint);
            return true;
        }
        if (TextUtils.isEmpty(owner)) {
            showToast(R.string.ugc_resource_report_owner_hint);
            return true;
        }
        if (TextUtils.isEmpty(description)) {
            showToast(R.string.ugc_resource_report_description_hint);
            return true;
        }
        return false;
    }

    private void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }
}
