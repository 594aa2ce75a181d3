/*
 * Background Callable that runs the ML image segmentation analyzer on a bitmap and reports to a
 * Function3 callback (success flag, byte array, foreground bitmap). The byte array is null in
 * every path. The analyzer is stopped after success or failure.
 */
package defPackage;

import android.graphics.Bitmap;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.util.concurrent.Callable;

import quanodor.AnalysisTask;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import quanodor.OnFailureListener;
import quanodor.OnSuccessListener;
import quanodor.StringDecryptor;

final class SegmentTask implements Callable {
    final Function3 callback;
    final Bitmap bitmap;

    SegmentTask(Bitmap bitmap, Function3 function3) {
        this.bitmap = bitmap;
        this.callback = function3;
    }

    public final AnalysisTask segment() {
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
        final MLImageSegmentationAnalyzer analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        // Analysis is asynchronous; the listeners attached below fire later, when it finishes.
        AnalysisTask<MLImageSegmentation> task = analyzer.asyncAnalyseFrame(new MLFrame.Creator().setBitmap(this.bitmap).create());
        Intrinsics.checkNotNullExpressionValue(task, StringDecryptor.decrypt(""));
        task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
            @Override
            public final void onSuccess(MLImageSegmentation result) {
                Intrinsics.checkNotNullExpressionValue(result.getForeground(), StringDecryptor.decrypt(""));
                // A recycled foreground counts as failure. Otherwise the callback receives its own
                // immutable ARGB_8888 copy of the foreground.
                if (result.getForeground().isRecycled()) {
                    SegmentTask.this.callback.invoke(false, null, null);
                } else {
                    SegmentTask.this.callback.invoke(true, null, result.getForeground().copy(Bitmap.Config.ARGB_8888, false));
                }
                // On success the analyzer stops after the callback; on failure it stops before the
                // callback.
                analyzer.stop();
            }
        });
        return task.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception e) {
                analyzer.stop();
                SegmentTask.this.callback.invoke(false, null, null);
            }
        });
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return segment();
    }
}
