package defPackage;

import android.view.View;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import quanodor.ResourceIds;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;
import quanodor.bzv;
import quanodor.ccv;
import quanodor.cdz;
import quanodor.cea;

final class MomentCheckAction extends cea implements ccv {
    final MaterialBean $bean;

    @Override
    public Object invoke(Object obj) {
        showStatusTip((View) obj);
        return bzv.a;
    }

    // Shows a toast for items that are still under review or were rejected.
    public final void showStatusTip(View view) {
        cdz.b(view, StringDecryptor.decrypt("GR0="));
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
        super(1);
        this.$bean = materialBean;
    }
}
