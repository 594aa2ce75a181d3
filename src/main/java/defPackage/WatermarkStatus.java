package defPackage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Watermark state of the sticker canvas: when a frame is drawn without a watermark layer, the watermark feature is asked for one. */
public class WatermarkStatus {
    public static final WatermarkStatus current = new WatermarkStatus();

    public void onMissing() {
        Function0<Unit> callback = WatermarkConfig.instance.getCallback();
        if (callback != null) {
            callback.invoke();
        }
    }
}
