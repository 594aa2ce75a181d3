package defPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.Arrays;
import java.util.HashMap;

import org.melberio.ui.view.EmailRegisterActivity;
import org.melberio.ui.view.PhoneRegisterActivity;
import org.n.account.core.model.UserAccount;

import quanodor.AccountDbHelper;
import quanodor.AndroidUtils;
import quanodor.AuthCodeException;
import quanodor.ClickThrottle;
import quanodor.DeviceIds;
import quanodor.DialogUtils;
import quanodor.FeatureGate;
import quanodor.LoadingDialog;
import quanodor.LoginCallback;
import quanodor.LoginFlow;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

public final class RegisterChoiceFragment extends BaseTabFragment implements View.OnClickListener, LoginCallback {
    private LoadingDialog loadingDialog;

    private LoginFlow sdk;

    private String source;

    private HashMap cachedViews;

    public static final String getSource(RegisterChoiceFragment fragment) {
        return fragment.source;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, StringDecryptor.decrypt(""));
        return inflater.inflate(R.layout.k4, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            source = bundle.getString(StringDecryptor.decrypt(""));
        }
        EventReporter2.reportPair(StringDecryptor.decrypt(""), source);
    }

    public void onResume() {
        super.onResume();
        LoginFlow loginFlow = sdk;
        if (loginFlow != null) {
            loginFlow.onDestroy();
        }
    }

    private final void bindViews(View view) {
        view.findViewById(R.id.ve).setOnClickListener((View.OnClickListener) this);
        view.findViewById(R.id.aoq).setOnClickListener((View.OnClickListener) this);
        View phoneView = view.findViewById(R.id.uw);
        if (FeatureGate.isPhoneRegisterEnabled()) {
            Intrinsics.checkExpressionValueIsNotNull(phoneView, StringDecryptor.decrypt(""));
            phoneView.setVisibility(View.VISIBLE);
            phoneView.setOnClickListener((View.OnClickListener) this);
        } else {
            Intrinsics.checkExpressionValueIsNotNull(phoneView, StringDecryptor.decrypt(""));
            phoneView.setVisibility(View.GONE);
        }
        view.findViewById(R.id.ut).setOnClickListener((View.OnClickListener) this);
        View agreement = view.findViewById(R.id.ams);
        Intrinsics.checkExpressionValueIsNotNull(agreement, StringDecryptor.decrypt(""));
        setupAgreement((TextView) agreement);

    }

    private final void setupAgreement(TextView agreement) {
        String serviceStr = getResources().getString(R.string.zu);
        String privateStr = getResources().getString(R.string.ru);
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String origin = getResources().getString(R.string.xh);
        Intrinsics.checkExpressionValueIsNotNull(origin, StringDecryptor.decrypt(""));
        String tmp = String.format(origin, Arrays.copyOf(new Object[]{serviceStr, privateStr}, 2));
        Intrinsics.checkExpressionValueIsNotNull(tmp, StringDecryptor.decrypt(""));

        SpannableStringBuilder style = new SpannableStringBuilder(tmp);

        try {
            Intrinsics.checkExpressionValueIsNotNull(privateStr, StringDecryptor.decrypt(""));
            int start = StringsKt.indexOf((CharSequence) tmp, privateStr, 0, false);
            style.setSpan(new ClickableSpan() {
                public void updateDrawState(TextPaint ds) {
                    Intrinsics.checkParameterIsNotNull(ds, StringDecryptor.decrypt(""));
                    super.updateDrawState(ds);
                    ds.setColor(-6710887);
                    ds.setUnderlineText(true);
                }

                public void onClick(View widget) {
                    Intrinsics.checkParameterIsNotNull(widget, StringDecryptor.decrypt(""));
                    AndroidUtils.openBrowserAlt(widget.getContext());
                    EventReporter2.reportTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), RegisterChoiceFragment.getSource(RegisterChoiceFragment.this));
                }
            }, start, start + privateStr.length(), 33);

            Intrinsics.checkExpressionValueIsNotNull(serviceStr, StringDecryptor.decrypt(""));
            int startInd = StringsKt.indexOf((CharSequence) tmp, serviceStr, 0, false);
            style.setSpan(new ClickableSpan() {
                public void updateDrawState(TextPaint ds) {
                    Intrinsics.checkParameterIsNotNull(ds, StringDecryptor.decrypt(""));
                    super.updateDrawState(ds);
                    ds.setColor(-6710887);
                    ds.setUnderlineText(true);
                }

                public void onClick(View widget) {
                    Intrinsics.checkParameterIsNotNull(widget, StringDecryptor.decrypt(""));
                    AndroidUtils.openBrowser(widget.getContext());
                    EventReporter2.reportTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), RegisterChoiceFragment.getSource(RegisterChoiceFragment.this));
                }
            }, startInd, startInd + serviceStr.length(), 33);

        } catch (Exception e) {
        }


        agreement.setText(style);
        agreement.setHighlightColor(0);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        switch (view.getId()) {
            case R.id.aoq: {
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                initSdk();
                EventReporter2.reportTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), source);
                break;
            }
            case R.id.uw: {
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                Intent intent = new Intent((Context) getActivity(), PhoneRegisterActivity.class);
                startActivityForResult(intent, 101);
                EventReporter2.reportTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), source);
                break;
            }
            case R.id.ut: {
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                Intent intent = new Intent((Context) getActivity(), EmailRegisterActivity.class);
                startActivityForResult(intent, 102);
                EventReporter2.reportTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), source);
                break;
            }
            case R.id.ve: {
                Intent intent = new Intent((Context) getActivity(), SettingsActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), source);
                startActivity(intent);
                break;
            }
        }
    }

    public final void initSdk() {
        sdk = null;
        try {
            sdk = LoginFlow.LoginFlowFactory.create((Context) getActivity(), 3);
        } catch (AuthCodeException e) {
        }
        LoginFlow loginFlow = sdk;
        if (loginFlow != null) {
            loginFlow.setCallback((LoginCallback) this);
        }
    }

    private final void dismissLoading() {
        DialogUtils.dismiss((Dialog) loadingDialog);
        loadingDialog = null;
    }

    private final void showLoading(Activity activity, String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog((Context) activity);
        }
        if (loadingDialog == null) {
            Intrinsics.throwNpe();
        }
        loadingDialog.setMessage(msg);
        DialogUtils.show((Dialog) loadingDialog);
    }

    public void onCancel() {
    }

    public void onStatus(int status) {
    }

    public void onProgress(int step) {
        Activity activity = (Activity) getActivity();
        String string = getString(R.string.w6);
        Intrinsics.checkExpressionValueIsNotNull(string, StringDecryptor.decrypt(""));
        showLoading(activity, string);
    }

    public void setListener(UserAccount userInfo) {
        if (userInfo == null) {
            return;
        }
        dismissLoading();
        AccountManager2.INSTANCE.clearAccount();
        UserRightInterestManager.refreshUserRightInterest();
        if (listener != null) {
            listener.onLoginCompleted();
        }
    }

    public void onFailure(int errorCode, String errorMsg) {
        Intrinsics.checkParameterIsNotNull(errorMsg, StringDecryptor.decrypt(""));
        dismissLoading();
        ToastUtils.showToastAsync(DeviceIds.getAppContext(), getString(R.string.sm));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginFlow loginFlow = sdk;
        if (loginFlow != null) {
            loginFlow.onActivityResult(requestCode, resultCode, data);
        }
        // 101 and 102 are the phone and e-mail register requests
        if ((requestCode == 101 || requestCode == 102) && resultCode == -1) {
            UserAccount userAccount = AccountDbHelper.queryAccount(DeviceIds.getAppContext());
            setListener(userAccount);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(grantResults, StringDecryptor.decrypt(""));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LoginFlow loginFlow = sdk;
        if (loginFlow != null) {
            loginFlow.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        LoginFlow loginFlow = sdk;
        if (loginFlow != null) {
            loginFlow.onResume();
        }
    }


    public void onPageSelected(int position) {
    }

    public boolean isHandled() {
        EventReporter2.reportTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), source);
        return super.isHandled();
    }

    @Override
    public void onClosed() {
        super.onClosed();
        EventReporter2.reportTriple(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), source);
    }

    public void clearCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null)
            hashMap.clear();
    }

    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
