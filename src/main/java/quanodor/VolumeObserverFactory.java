/*
 * Builds an unstarted VolumeObserver from its four dependencies. Callers must call start to get
 * the first report and to register for changes.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;

/**
 * 音量监听器工厂
 */
public class VolumeObserverFactory {

    public VolumeObserver createObserver(Handler handler,
                                         Context context,
                                         VolumeCalculator calculator,
                                         VolumeListener listener) {
        return new VolumeObserver(handler, context, calculator, listener);
    }

}
