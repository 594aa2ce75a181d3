package defPackage;

import quanodor.StringDecryptor;
import quanodor.bzp;
import quanodor.bzv;
import quanodor.cbo;
import quanodor.cbu;
import quanodor.ccc;
import quanodor.cch;
import quanodor.cdg;
import quanodor.cdz;

@ccc(b = "FrameListViewLayout.kt", c = {}, d = "invokeSuspend", e = "com.fennomex.camera.lite.edit2.ui.frame.FrameListViewLayout$initData$2$data$1")
final class FrameDataFetcher extends cch implements cdg {
    int label;
    private kotlinx.coroutines.af receiver;

    FrameDataFetcher(cbo completion) {
        super(2, completion);
    }

    @Override
    public final Object a(Object obj, Object completion) {
        return ((FrameDataFetcher) (Object) a(obj, (cbo) completion)).a(bzv.a);
    }

    @Override
    public final cbo<bzv> a(Object obj, cbo<?> completion) {
        cdz.b(completion, StringDecryptor.decrypt(""));
        FrameDataFetcher frameDataFetcher = new FrameDataFetcher(completion);
        frameDataFetcher.receiver = (kotlinx.coroutines.af) obj;
        return (cbo<bzv>) (cbo) frameDataFetcher;
    }

    @Override
    public final Object a(Object result) {
        cbu.a();
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        bzp.a(result);
        kotlinx.coroutines.af it = this.receiver;
        return PackManager.INSTANCE.loadPacks();
    }
}
