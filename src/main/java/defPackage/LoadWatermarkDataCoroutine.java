package defPackage;

import quanodor.StringDecryptor;
import quanodor.bzp;
import quanodor.bzv;
import quanodor.cbo;
import quanodor.cbu;
import quanodor.ccc;
import quanodor.cch;
import quanodor.cdg;

@ccc(b = "WatermarkListViewLayout.kt", c = {}, d = "invokeSuspend", e = "com.fennomex.camera.lite.cutout.ui.watermark.WatermarkListViewLayout$initData$2$data$1")
final class WatermarkListViewLayout$initData$2$data$1 extends cch implements cdg {
    int state;
    private kotlinx.coroutines.af scope;

    @Override
    public final Object a(Object obj) {
        cbu.a();
        if (state != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        bzp.a(obj);
        return WatermarkSwitch.INSTANCE.getWatermarks();
    }

    WatermarkListViewLayout$initData$2$data$1(cbo completion) {
        super(2, completion);
    }

    @Override
    public final Object a(Object obj, Object obj2) {
        return ((WatermarkListViewLayout$initData$2$data$1) (Object) a(obj, (cbo) obj2)).a(bzv.a);
    }

    @Override
    public final cbo<bzv> a(Object obj, cbo<?> completion) {
        WatermarkListViewLayout$initData$2$data$1 task = new WatermarkListViewLayout$initData$2$data$1(completion);
        task.scope = (kotlinx.coroutines.af) obj;
        return (cbo<bzv>) (cbo) task;
    }
}
