/*
 * Maps a seek bar fixed to 0..100 onto the value range of a SliderRange. setRange stores the range
 * and moves the bar to the matching position. Each later progress change is mapped back into the
 * range and reported to the callback with the range type, the mapped value and the raw progress.
 * Changes are ignored until a range is set, and reset() returns the bar to the midpoint 50.
 */
package quanodor;

import defPackage.HorizontalSeekBarView;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class SliderController {
    private final float maxProgress = 100f;
    private float minProgress = 0f;
    private HorizontalSeekBarView seekBar;
    private Function3<? super Integer, ? super Float, ? super Float, Unit> callback;
    private SliderRange range;

    public SliderController(HorizontalSeekBarView seekBar) {
        Intrinsics.checkParameterIsNotNull(seekBar, StringDecryptor.decrypt(""));
        this.seekBar = seekBar;
        seekBar.setMaxProgress(maxProgress);
        seekBar.setMinProgress(minProgress);
        seekBar.setProgress((maxProgress + minProgress) / 2);
        seekBar.setOnSeekBarListener(new HorizontalSeekBarView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(float progress) {
                SliderRange range = SliderController.this.range;
                if (range != null) {
                    float max = range.getMax();
                    float min = range.getMin();

                    // map the seek bar progress into the range's value space
                    float res = (max - min) / (maxProgress - minProgress) * (progress - minProgress) + min;
                    // For a range of 0..2, progress 75 gives (2 - 0) / (100 - 0) * (75 - 0) + 0 =
                    // 1.5, which is passed on together with the type and 75.
                    Function3<Integer, Float, Float, Unit> callback = getCallback();
                    if (callback != null) {
                        callback.invoke(range.getType(), res, progress);
                    }
                }
            }

            @Override
            public void onStopTracking() {

            }
        });
    }

    public final Function3<Integer, Float, Float, Unit> getCallback() {
        return (Function3<Integer, Float, Float, Unit>) callback;
    }

    /**
     * The callback may be null, in which case progress changes are mapped but not reported.
     */
    public final void setCallback(Function3<? super Integer, ? super Float, ? super Float, Unit> callback) {
        this.callback = callback;
    }

    public final void setRange(SliderRange rang) {
        Intrinsics.checkParameterIsNotNull(rang, StringDecryptor.decrypt(""));
        range = rang;
        float value = rang.getValue();
        float max = rang.getMax();
        float min = rang.getMin();

        // Inverse of the listener's mapping: value 1.5 in 0..2 becomes 100 * (1.5 - 0) / 2 + 0 =
        // 75.
        seekBar.setProgress((maxProgress - minProgress) * (value - min) / (max - min) + minProgress);
    }

    /**
     * Restores the bounds and the midpoint but keeps the stored range and callback.
     */
    public final void reset() {
        seekBar.setMaxProgress(maxProgress);
        seekBar.setMinProgress(minProgress);
        seekBar.setProgress((maxProgress + minProgress) / 2);
    }
}
