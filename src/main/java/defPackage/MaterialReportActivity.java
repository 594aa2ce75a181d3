/*
 * Shows a report form for one material item and sends the chosen reason and text to
 * MaterialRepository. The material id and a source string arrive as intent extras, which the
 * nested Launcher puts there. onCreate closes the screen at once on a negative id, routes the
 * form's submit callback into sendReport and hands the screen's parameters to the PermissionBridge
 * callback. sendReport blocks double submission with isSubmitting, shows a loading dialog and
 * keeps the returned task id. The repository answers through onResult or onFailure, which clear
 * the guard, and onDestroy passes the kept id to NetRequests.cancelCallbacks.
 */
package defPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import java.util.HashMap;

import quanodor.BaseActivity;
import kotlin.jvm.functions.Function2;
import quanodor.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import quanodor.LoadingDialog;
import quanodor.MaterialRepository;
import quanodor.NetRequests;
import quanodor.PermissionBridge;
import quanodor.ResourceIds;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;
import kotlin.Unit;

public final class MaterialReportActivity extends BaseActivity implements NetRequests.ResultCallback2 {
    /**
     * Lazily created map from view id to view, filled only by findCachedView.
     */
    private HashMap viewCache;
    
    private LoadingDialog reportProgressDialog;
    private String reportSource;
    private Long materialId;

    private boolean isSubmitting;
    /**
     * Id of the last report request, or -1 until sendReport runs; onDestroy passes it to
     * NetRequests.cancelCallbacks.
     */
    private long reportTaskId;

    /**
     * Single Launcher instance, built in the static initializer below; start delegates to it.
     */
    public static final Launcher launcher;

    public MaterialReportActivity() {
        this.reportTaskId = -1L;
    }

    @Override
    public void onResult(final Object o) {
        // Unboxes the repository result, so a null or non-Boolean value would throw here;
        // onSuccess does not look at the flag and treats any result as success.
        this.onSuccess(((Boolean)o).booleanValue());
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.activity_material_report_layout;
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Intent intent = this.getIntent();
        Long valueOf;
        if (intent != null) {
            // getLongExtra returns a primitive that is boxed here, so materialId is null only when
            // there is no intent; a missing extra gives -1.
            valueOf = intent.getLongExtra(StringDecryptor.decrypt(""), -1L);
        }
        else {
            valueOf = null;
        }
        this.materialId = valueOf;
        final Long materialId = this.materialId;
        if (materialId != null) {
            if (materialId == null) {
                Intrinsics.throwNpe();
            }
            final long longValue = materialId;
            // A negative id, such as the -1 default, finishes the screen before any listener is
            // set or any data is sent.
            if (longValue < 0L) {
                this.onFinished();
                return;
            }
        }
        ((ReportView)this.findCachedView(ResourceIds.IdRes.report_view)).setOnSubmitListener((Function2)new Function2() {
            @Override
            public Object invoke(final Object o, final Object o2) {
                // The form passes the reason position as a Number and the text as a String; both
                // are narrowed here and forwarded through submitReport to the private sendReport.
                this.invoke(((Number)o).intValue(), (String)o2);
                return Unit.INSTANCE;
            }

            public final void invoke(final int n, final String s) {
                Intrinsics.checkNotNullParameter(s, StringDecryptor.decrypt(""));
                submitReport(MaterialReportActivity.this, n, s);
            }
        });
        final ImageView viewById = ((ImageView)this.findCachedView(ResourceIds.IdRes.title_bar_back));
        viewById.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                closeFromTitleBar(MaterialReportActivity.this);
            }
        });
        final Intent intent2 = this.getIntent();
        // Source string from the launcher's second extra; it is null when there is no intent or no
        // such extra.
        this.reportSource = ((intent2 != null) ? intent2.getStringExtra(StringDecryptor.decrypt("")) : null);
        final Bundle bundle2 = new Bundle();
        bundle2.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle2.putString(StringDecryptor.decrypt(""), this.reportSource);
        // String.valueOf on a null Long gives the text null instead of throwing, so the bundle is
        // always built.
        bundle2.putString(StringDecryptor.decrypt(""), String.valueOf(this.materialId));
        final PermissionBridge.PermissionCallback callback = PermissionBridge.Companion.getCallback();
        // The bundle is delivered only when a callback has been registered with PermissionBridge;
        // otherwise it is dropped.
        if (callback != null) {
            final int n = 67240565;
            callback.onResult(n, bundle2);
        }
    }

    private final void sendReport(final int index, final String s) {
        // A second submit while a request is pending is ignored; the flag is cleared only by
        // onSuccess or onFailure.
        if (this.isSubmitting) {
            return;
        }
        this.isSubmitting = true;
        // A new dialog is created for each submission and kept in the field so the result
        // callbacks can dismiss it.
        this.reportProgressDialog = new LoadingDialog((Context)this);
        final LoadingDialog reportProgressDialog = this.reportProgressDialog;
        if (reportProgressDialog != null) {
            final int square_moment_upload_going = ResourceIds.StringRes.square_moment_upload_going;
            reportProgressDialog.setMessage(square_moment_upload_going);
        }
        DialogUtils.show((Dialog)this.reportProgressDialog);
        final Long materialId = this.materialId;
        if (materialId == null) {
            Intrinsics.throwNpe();
        }
        final long longValue = materialId;
        final MaterialBean materialBean = new MaterialBean(longValue);
        // The report reason is sent as a 1-based position
        final String string = String.valueOf(index + 1);
        final MaterialReportActivity materialReportActivity = this;
        // Passes this activity as the callback, so the repository's answer arrives in onResult or
        // onFailure.
        final long reportTaskId = MaterialRepository.Companion.getInstance().reportMaterial(materialBean, string, s, (NetRequests.ResultCallback2)materialReportActivity);
        this.reportTaskId = reportTaskId;
    }

    public void onSuccess(final boolean b) {
        // The guard is reset even for a finishing or destroyed activity, but the dialog dismissal,
        // toast and close are skipped in that case.
        this.isSubmitting = false;
        if (!this.isFinishing() && !this.isDestroyed()) {
            DialogUtils.dismiss((Dialog)this.reportProgressDialog);
            final Context applicationContext = this.getApplicationContext();
            final int square_report_ret_tip_succeed = ResourceIds.StringRes.square_report_ret_tip_succeed;
            ToastUtils.showToastResource(applicationContext, square_report_ret_tip_succeed);
            this.onFinished();
        }
    }

    @Override
    public void onFailure(final int n, final String s) {
        this.isSubmitting = false;
        // Unlike success, failure leaves the screen open, so the user can submit again once the
        // guard is cleared.
        if (!this.isFinishing() && !this.isDestroyed()) {
            DialogUtils.dismiss((Dialog)this.reportProgressDialog);
            final Context applicationContext = this.getApplicationContext();
            final int square_report_ret_tip_failed = ResourceIds.StringRes.square_report_ret_tip_failed;
            ToastUtils.showToastResource(applicationContext, square_report_ret_tip_failed);
        }
    }

    private final void onFinished() {
        this.finish();
        // Called after finish so that it applies to this exit transition.
        this.overridePendingTransition(-1, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        final long[] taskIds = { this.reportTaskId };
        // Cancels by the stored id; when nothing was sent, the id is still the initial -1.
        NetRequests.cancelCallbacks(taskIds);
    }

    /**
     * Looks a view up once and caches it by id; a null lookup is stored but retried on the next
     * call, because get then returns null.
     */
    public View findCachedView(final int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
    
    /**
     * Static entry points let the anonymous listeners in onCreate reach the private onFinished and
     * sendReport.
     */
    public static final void closeFromTitleBar(final MaterialReportActivity materialReportActivity) {
        materialReportActivity.onFinished();
    }
    
    public static final void submitReport(final MaterialReportActivity materialReportActivity, final int n, final String s) {
        materialReportActivity.sendReport(n, s);
    }
    
    public static final void start(final Context context, final long n, final String s) {
        MaterialReportActivity.launcher.launch(context, n, s);
    }
    
    static {
        launcher = new Launcher(null);
    }
    
    public static final class Launcher
    {
        private Launcher() {
        }

        /**
         * Public constructor whose argument is ignored; it only delegates to the private one.
         */
        public Launcher(final Object marker) {
            this();
        }
        
        public final void launch(final Context context, final long n, final String s) {
            // Both arguments must be non-null; n may be any value, but a negative one makes the
            // screen close as soon as it is created.
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(s, StringDecryptor.decrypt(""));
            final Intent intent = new Intent(context, (Class)MaterialReportActivity.class);
            // Starting an activity from a non-Activity context needs an extra launch flag, so it
            // is added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            intent.putExtra(StringDecryptor.decrypt(""), n);
            intent.putExtra(StringDecryptor.decrypt(""), s);
            context.startActivity(intent);
        }
    }
}
