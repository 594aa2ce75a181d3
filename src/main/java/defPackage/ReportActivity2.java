/*
 * Screen for reporting a target: onCreate attaches a UserReportPresenter, reads the target id from
 * the launching intent, and wires the title bar's back button to finish and the report view's
 * submit callback to the presenter. The presenter drives the LoadingView callbacks, which show a
 * lazily created loading dialog, toast a failure, or toast success and close the screen. Views are
 * looked up through a per-id cache.
 */
package defPackage;

import android.os.Bundle;
import android.view.View;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.HashMap;

import quanodor.BaseActivity;
import kotlin.jvm.functions.Function2;
import quanodor.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import quanodor.LoadingDialog;
import quanodor.ReportCallback;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;
import kotlin.Unit;
import quanodor.UserReportPresenter;

public final class ReportActivity2 extends BaseActivity implements LoadingView {
    private ReportCallback presenter;
    private String targetId;
    private HashMap viewCache;
    private LoadingDialog loadingDialog;

    /**
     * Late-init accessor: throws if read before onCreate has set the presenter.
     */
    public static final ReportCallback getPresenter(ReportActivity2 reportActivity2) {
        ReportCallback reportCallback = reportActivity2.presenter;
        if (reportCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return reportCallback;
    }

    /**
     * Late-init accessor: throws if read before onCreate has read the target id.
     */
    public static final String getTargetId(ReportActivity2 reportActivity2) {
        String string = reportActivity2.targetId;
        if (string == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        return string;
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_act_user_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached first, and the same object then serves as the report callback.
        UserReportPresenter userReportPresenter = new UserReportPresenter();
        attachPresenter(userReportPresenter);
        this.presenter = (ReportCallback) userReportPresenter;
        String string = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // Fails at once when the intent lacks the extra, because every submission needs a non-null
        // target id.
        Intrinsics.checkNotNullExpressionValue(string, StringDecryptor.decrypt(""));
        this.targetId = string;
        ((TitleBar) findViewCached(R.id.title_bar)).setBackClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ReportActivity2.this.finish();
            }
        });
        // Adapts the report view's two-argument callback into a presenter call, converting the
        // type to int and requiring non-null text.
        final class ReportSubmit extends Lambda implements Function2 {
            ReportSubmit() {
                super(2);
            }

            @Override
            public Object invoke(Object reasonType, Object reasonText) {
                submit(((Number) reasonType).intValue(), (String) reasonText);
                return Unit.INSTANCE;
            }

            public final void submit(int type, String text) {
                Intrinsics.checkNotNullParameter(text, StringDecryptor.decrypt(""));
                ReportActivity2.getPresenter(ReportActivity2.this).onReport(ReportActivity2.getTargetId(ReportActivity2.this), type, text);
            }
        }
        ((ReportView) findViewCached(R.id.report_view)).setOnSubmitListener(new ReportSubmit());
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the transition override applies to this closing.
        overridePendingTransition(-1, -1);
    }

    @Override
    public void showLoading() {
        // The dialog is created and given its message only on the first call; later calls reuse
        // it.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
            LoadingDialog loadingDialog = this.loadingDialog;
            if (loadingDialog != null) {
                loadingDialog.setMessage(R.string.square_moment_upload_going);
            }
        }
        DialogUtils.show(this.loadingDialog);
    }

    @Override
    public void hideLoading() {
        LoadingDialog loadingDialog = this.loadingDialog;
        // Does nothing when showLoading was never called.
        if (loadingDialog != null) {
            DialogUtils.dismiss(loadingDialog);
        }
    }

    @Override
    public void showLoadFailed() {
        ToastUtils.showToastResource(getApplicationContext(), R.string.square_report_ret_tip_failed);
    }

    @Override
    public void onFinished() {
        ToastUtils.showToastResource(getApplicationContext(), R.string.square_report_ret_tip_succeed);
        finish();
    }

    /**
     * Caches each lookup by id. A null result is stored too, but since it reads as missing the
     * lookup is repeated on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View found = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), found);
            return found;
        }
        return view;
    }
}
