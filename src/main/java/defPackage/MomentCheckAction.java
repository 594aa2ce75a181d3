/*
 * A one-argument callback bound to a single material entry. When invoked with a view, it shows a
 * toast based on that entry's review status. invoke casts its argument to a View and returns Unit.
 */
package defPackage;

import android.view.View;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import quanodor.ResourceIds;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MomentCheckAction extends Lambda implements Function1 {
    final MaterialBean $bean;

    @Override
    public Object invoke(Object obj) {
        showStatusTip((View) obj);
        return Unit.INSTANCE;
    }

    // Shows a toast for items that are still under review or were rejected.
    public final void showStatusTip(View view) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt("GR0="));
        // Status 0 shows the checking tip and 2 shows the failure tip; 1 and any other value show
        // nothing.
        int status = this.$bean.getStatus();
        if (status != 0) {
            if (status == 1) {
                return;
            }
            if (status == 2) {
                ToastUtils.showToastResource(view.getContext(), ResourceIds.StringRes.moment_check_fail_tip);
                return;
            }
            return;
        }
        ToastUtils.showToastResource(view.getContext(), ResourceIds.StringRes.moment_checking_tip);
    }

    MomentCheckAction(MaterialBean materialBean) {
        // An arity of 1 matches the single View argument that invoke expects.
        super(1);
        this.$bean = materialBean;
    }
}
