/*
 * Shows a report form for one artifact and sends the chosen report type and text through
 * SquareRepository.addComment, registering this activity as the result callback. A non-cancelable
 * loading dialog covers the screen while the request runs. Success closes the screen with a toast.
 * Failure shows a toast and leaves the form open for another try. The submitting flag blocks
 * overlapping requests, and onDestroy uses the stored requestId to cancel pending callbacks.
 */
package defPackage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.Mission;

import java.util.HashMap;

import quanodor.BaseActivity;
import kotlin.jvm.functions.Function2;
import quanodor.DialogUtils2;
import quanodor.LoadingDialog;
import quanodor.NetRequests;
import quanodor.SquareRepository;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;
import kotlin.Unit;

public final class MomentReportActivity extends BaseActivity implements NetRequests.ResultCallback {
    /**
     * Stays -1 until a report is sent; onDestroy passes it to cancelCallbacks so no result is
     * delivered after the screen is gone.
     */
    private long requestId = -1;
    private long artifactId = -1;
    private long missionId = -1;
    private LoadingDialog loadingDialog;
    /**
     * Set when a request starts and cleared by either callback, so a second tap while a request is
     * in flight is ignored.
     */
    private boolean submitting;
    private HashMap cachedViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        artifactId = getIntent() != null ? getIntent().getLongExtra(StringDecryptor.decrypt(""), -1) : -1;
        missionId = getIntent() != null ? getIntent().getLongExtra(StringDecryptor.decrypt(""), -1) : -1;
        // Without an artifact id there is nothing to report, so the screen closes before any views
        // are wired.
        if (artifactId < 0) {
            onFinished();
            return;
        }
        ((ReportView) findCachedViewById(R.id.report_view)).setOnSubmitListener(new Function2<Integer, String, Unit>() {
            @Override
            public Unit invoke(Integer num, String str) {
                invoke(num.intValue(), str);
                return Unit.INSTANCE;
            }

            public final void invoke(int type, String content) {
                submitReport(type, content);
            }
        });
        // The dialog cannot be cancelled, so the user cannot dismiss it and tap Submit again while
        // the request is pending.
        loadingDialog = new LoadingDialog(this);
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.setCancelable(false);
        }
        LoadingDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.setMessage(R.string.square_moment_upload_going);
        }
        ((ImageView) findCachedViewById(R.id.title_bar_back)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                onFinished();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_report_layout;
    }

    /**
     * Builds a minimal Artifact holding only the id and a Mission whose user id is missionId. The
     * type is shifted by one before sending, so selector index 0 goes out as "1" and index 2 as
     * "3".
     */
    private final void submitReport(int type, String content) {
        if (submitting) {
            return;
        }
        submitting = true;
        DialogUtils2.showDialogSafely(loadingDialog);
        Artifact artifact = new Artifact();
        artifact.id = artifactId;
        artifact.setMission(new Mission());
        Mission mission = artifact.getMission();
        if (mission != null) {
            mission.setUserId(missionId);
        }
        this.requestId = SquareRepository.getInstance().addComment(artifact, String.valueOf(type + 1), content, this);
    }

    public void onSuccess(boolean result) {
        submitting = false;
        // submitting is cleared even when the activity is closing; only the UI work is skipped.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        ToastUtils.showToastAsync(getApplicationContext(), getApplicationContext().getString(R.string.square_report_ret_tip_succeed));
        DialogUtils2.dismissDialogSafely(loadingDialog);
        onFinished();
    }

    @Override
    public void onFailure2(int code, String msg) {
        submitting = false;
        if (isDestroyed() || isFinishing()) {
            return;
        }
        DialogUtils2.dismissDialogSafely(loadingDialog);
        ToastUtils.showToastAsync(getApplicationContext(), getApplicationContext().getString(R.string.square_report_ret_tip_failed));
    }

    @Override
    public void onSuccess(Object result) {
        // The generic callback casts the result to Boolean, so any other result type throws
        // ClassCastException.
        onSuccess(((Boolean) result).booleanValue());
    }

    private final void onFinished() {
        finish();
        overridePendingTransition(-1, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetRequests.cancelCallbacks(new long[]{this.requestId});
    }

    /**
     * Lazily creates the cache. A missing view is stored as null, which reads back as a miss, so
     * it is looked up again on the next call.
     */
    public View findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
